package unnamed;

/**
 * Text that the screens draw: load stage labels, login and world-select screens, menu words,
 * chat prefixes and notices.
 */
public class Strings {
      // Load stages; a percentage and "%" follow the "Loading" labels.
      public static String archivesRequested = "Requesting archives";
      public static String loadingArchives = "Loading archives - ";
      public static String archivesLoaded = "Archives loaded";
      public static String audioReady = "Sound ready";
      public static String loadingFonts = "Loading fonts - ";
      public static String fontsLoaded = "Fonts loaded";
      public static String loadingTitleSprites = "Loading title screen - ";
      public static String titleSpritesLoaded = "Title screen loaded";
      public static String sceneCreated = "Scene created";
      public static String loadingDefinitions = "Loading definitions - ";
      public static String definitionsLoaded = "Definitions loaded";
      public static String loadingSprites = "Loading sprites - ";
      public static String spritesLoaded = "Sprites loaded";
      public static String loadingTextures = "Loading textures - ";
      public static String texturesLoaded = "Textures loaded";
      public static String taskStarted = "Background tasks started";
      public static String loadingHuffman = "Loading chat codes - ";
      public static String huffmanLoaded = "Chat codes loaded";
      public static String loadingInterfaces = "Loading interfaces - ";
      public static String interfacesLoaded = "Interfaces loaded";
      public static String loadingWorldMap = "Loading world map - ";
      public static String worldMapLoaded = "World map loaded";
      public static String loadingTitle = "Loading - please wait.";
      public static String loadingMessage = "Loading - please wait.";

      // Friends and ignore lists.
      public static String friendListFull = "Your friend list is full.";
      public static String cannotFriendSelf = "You can't add yourself to your own friend list.";
      public static String removeIgnorePrefix = "Please remove ";
      public static String removeIgnoreSuffix = " from your ignore list first.";
      public static String ignoreListFull = "Your ignore list is full.";
      public static String cannotIgnoreSelf = "You can't add yourself to your own ignore list.";
      public static String removeFriendPrefix = "Please remove ";
      public static String removeFriendSuffix = " from your friend list first.";
      public static String friendLoggedIn = " has logged in.";
      public static String friendLoggedOut = " has logged out.";
      public static String friendNoticeSuffix = " is already on your friend list.";
      public static String ignoreNoticeSuffix = " is already on your ignore list.";

      // Login screen.
      public static String welcomeTitle = "Welcome";
      public static String leftChoiceLabel = "New User";
      public static String rightChoiceLabel = "Existing User";
      public static String usernameLabel = "Username: ";
      public static String passwordLabel = "Password: ";
      public static String firstOptionLabel = "Remember username";
      public static String secondOptionLabel = "Hide username";
      public static String loginLabel = "Login";
      public static String cancelLabel = "Cancel";
      public static String retryLabel = "Try again";
      public static String backLabel = "Back";
      public static String continueLabel = "Continue";
      public static String submitLabel = "Submit";
      public static String linkLabel = "Forgotten your password? Click here.";
      public static String altLinkLabel = "Locked out of your account? Click here.";
      public static String footerLabel = "Need help? Click here.";
      public static String emptyUsernameLine1 = "";
      public static String emptyUsernameLine2 = "Please enter your username.";
      public static String emptyUsernameLine3 = "";
      public static String emptyPasswordLine1 = "";
      public static String emptyPasswordLine2 = "Please enter your password.";
      public static String emptyPasswordLine3 = "";
      public static String loginAttemptLine1 = "";
      public static String loginAttemptLine2 = "Connecting to server...";
      public static String loginAttemptLine3 = "";
      public static String invalidLoginLine1 = "Invalid username or password.";
      public static String invalidLoginLine2 = "Please check your details";
      public static String invalidLoginLine3 = "and try again.";
      public static String connectionErrorLine1 = "";
      public static String connectionErrorLine2 = "Error connecting to server.";
      public static String connectionErrorLine3 = "";
      public static String loginRefusedLine1 = "";
      public static String loginRefusedLine2 = "The server refused the login: ";
      public static String loginRefusedLine3 = "";
      public static String noticeHeading = "Notice";
      public static String noticeLine1 = "Your account needs attention.";
      public static String noticeLine2 = "Please check it before you go on.";
      public static String secondaryLabel = "More information";
      public static String codeTitle = "Authenticator";
      public static String codeLabel = "Code: ";
      public static String tickLine1 = "Trust this computer";
      public static String tickLine2 = "for 30 days: ";
      public static String accountTitle = "Account recovery";
      public static String accountLabel = "Email: ";
      public static String dateLine1 = "Date of birth";
      public static String dateLine2 = "Please enter your date of birth";
      public static String dateLine3 = "as day, month and year.";
      public static String dateButtonLabel = "Submit";
      public static String warningLine1 = "Warning";
      public static String warningLine2 = "This world is not like the others.";
      public static String warningLine3 = "Do you want to go on?";
      public static String warningButtonLabel = "Continue";
      public static String termsLine1 = "By logging in you agree";
      public static String termsLine2 = "to the terms of use";
      public static String termsLine3 = "and the privacy policy.";
      public static String termsLine4 = "";
      public static String acceptLabel = "Accept";
      public static String declineLabel = "Decline";
      public static String infoLine1 = "Please visit the website";
      public static String infoLine2 = "for more information.";
      public static String firstNoticeLine1 = "Your account is locked.";
      public static String firstNoticeLine2 = "Please visit the website";
      public static String firstNoticeLine3 = "to unlock it.";
      public static String secondNoticeLine1 = "Your account has been disabled.";
      public static String secondNoticeLine2 = "Please visit the website";
      public static String secondNoticeLine3 = "for more information.";
      public static String thirdNoticeLine1 = "Your account has been muted.";
      public static String thirdNoticeLine2 = "Please visit the website";
      public static String thirdNoticeLine3 = "for more information.";
      public static String noticeButton = "Continue";
      public static String secondNoticeButton = "Appeal";
      public static String reconnectLabel = "Reconnect";
      public static String openLabel = "Open";

      // World select.
      public static String worldSelectTitle = "Select a world";
      public static String legendTop = "Members only world";
      public static String legendBottom = "Free world";
      public static String sortByWorld = "World";
      public static String sortByPlayers = "Players";
      public static String sortByLocation = "Location";
      public static String sortByType = "Type";
      public static String offlineLabel = "OFF";
      public static String fullLabel = "FULL";
      public static String worldLabel = "World";
      public static String worldSelectedLabel = "Click to switch";
      public static String noWorldSelectedLabel = "Select a world";
      public static String switchWorldLabel = "Click to select";

      // Menus and game text.
      public static String menuTitle = "Choose Option";
      public static String placeholder = "Choose Option";
      public static String useText = "Use";
      public static String examineText = "Examine";
      public static String attackText = "Attack";
      public static String levelText = "level-";
      public static String defaultName = "null";
      public static String disabledOption = "hidden";
      public static String waitingText = "Please wait...";
      public static String membersSuffix = " (Members)";
      public static String membersObjectName = "Members object";
      public static String thousandSuffix = "K";
      public static String millionSuffix = "M";
      public static String messageSuffix = "";
      public static String firstText1 = "";
      public static String firstText2 = "Connection lost.";
      public static String firstText3 = "";
      public static String secondText1 = "";
      public static String secondText2 = "Your request could not be sent.";
      public static String secondText3 = "";
      public static String invalidInputTitle = "Invalid code";
      public static String invalidInputMessage = "The code must be six digits.";
      public static String invalidInputHint = "Please try again.";
      public static String successTitle = "Code accepted";
      public static String successMessage = "Logging in...";
      public static String successHint = "";

      // Chat prefixes typed before a message: a colour or effect, then a movement.
      public static String stylePrefix0 = "yellow:";
      public static String stylePrefix1 = "red:";
      public static String stylePrefix2 = "green:";
      public static String stylePrefix3 = "cyan:";
      public static String stylePrefix4 = "purple:";
      public static String stylePrefix5 = "white:";
      public static String stylePrefix6 = "flash1:";
      public static String stylePrefix7 = "flash2:";
      public static String stylePrefix8 = "flash3:";
      public static String stylePrefix9 = "glow1:";
      public static String stylePrefix10 = "glow2:";
      public static String stylePrefix11 = "glow3:";
      public static String stylePrefix12 = "rainbow:";
      public static String styleListPrefix = "pattern";
      public static String modePrefix1 = "wave:";
      public static String modePrefix2 = "wave2:";
      public static String modePrefix3 = "shake:";
      public static String modePrefix4 = "scroll:";
      public static String modePrefix5 = "slide:";
}
