package unnamed;

/**
 * The title screen's input (game states 10 and 11), on the login box PlayerEntity.drawPanel
 * draws: on the welcome box (loginIndex 0) the right button opens the login form (2), the left
 * one the new user's box (33); on the form the name and password fields take the typed
 * characters (the focused one, ClientConfig.focusedField 0 or 1; Tab and a click switch it,
 * Backspace takes one back), Enter on the password or the left button logs in
 * (CellAssignTask.processLoginInput), Escape or the right button goes back to the welcome box,
 * and the two check boxes toggle their options. The boxes a refused login shows (LoginExchange.
 * refuse): on the prompt (1) the left button tries again and the right one goes back; on the
 * authenticator's box (4) the code's digits are typed (Backspace takes one back), the tick box
 * toggles, Enter or the left button sends the code (PlayerSyncUtil.parseInputNumber) and Escape
 * or the right button goes back; on the reason's box (6) its button goes back to the form; on an
 * account's notice (14) and the new user's box (33) the upper button opens the page on the site
 * and the lower one goes back. On the box a dropped session leaves (24) its button logs in
 * again. Below the box the world button opens the world select screen (the world list is
 * fetched meanwhile, a world's cell chooses it, Cancel goes back) and the mute icon turns the
 * music off and on. The applet's input manager hands it the keys (it is a key handler), the
 * client's tick the mouse (tick).
 */
public class LoginScreenInput extends KeyInput {

	/**
	 * Key codes as the input manager hands them to matchesIndexed.
	 */
	static final int KEY_ESCAPE = 13;

	static final int KEY_TAB = 80;

	static final int KEY_ENTER = 84;

	static final int KEY_BACKSPACE = 85;

	/**
	 * The longest name the field takes. A character past it is dropped but still reported as
	 * taken.
	 */
	static final int MAX_USERNAME = 320;

	static final int MAX_PASSWORD = 20;

	/**
	 * Digits in an authenticator's code; matchesChar adds no more than this.
	 */
	static final int CODE_LENGTH = 6;

	/** The pages of the site (beside the client's code base) for a new user and for an account's notice. */
	static final String NEW_USER_PAGE = "create.ws";

	static final String ACCOUNT_PAGE = "account.ws";

	/**
	 * True while the title screen's login form takes input.
	 */
	static boolean formOpen() {
		return boxOpen(2);
	}

	/**
	 * True while the title screen shows that login box and takes input.
	 */
	static boolean boxOpen(int index) {
		// Input is refused both off the title screen and when another box is showing.
		int state = client.gameState * 1412765109;
		return (state == 10 || state == 11) && ClientConfig.loginIndex * -30338501 == index;
	}

	static void setLoginIndex(int index) {
		ClientConfig.loginIndex = index * -1840908557;
	}

	static void setFocusedField(int field) {
		ClientConfig.focusedField = field * -1980888379;
	}

	static int focusedField() {
		return ClientConfig.focusedField * -450173939;
	}

	/**
	 * Opens the login form, the focus on the name unless a name is there already.
	 */
	static void openForm() {
		setLoginIndex(2);
		ClientConfig.password = "";
		// With a name already there, the focus goes straight to the password.
		setFocusedField(ClientConfig.username.isEmpty() ? 0 : 1);
	}

	static void closeForm() {
		// The typed password is dropped whenever the form is left.
		ClientConfig.password = "";
		setLoginIndex(0);
	}

	/**
	 * Sends the authenticator's code: a code of six digits logs in again, else the box says so.
	 */
	static void submitCode() {
		PlayerSyncUtil.parseInputNumber(-1000000000);
	}

	/**
	 * Opens a page of the site the client came from (beside its code base) in the page's browser.
	 */
	static void openPage(String page) {
		try {
			Dimensions.openUrl(new java.net.URL(BaseStore.gameClient.getCodeBase(), page).toString(), false, null, false, 0);
		} catch (java.net.MalformedURLException e) {
		}
	}

	/**
	 * Logs in with the form's name and password; the name is kept in the preferences when
	 * "remember username" is ticked, and forgotten when it is not.
	 */
	static void submit() {
		CellAssignTask.processLoginInput((byte) 4);
		// Without preferences the login still goes ahead, and no name is stored.
		if (Dispatcher.preferences != null) {
			// Passing null forgets a stored name when the box is not ticked.
			Dispatcher.preferences.setUsername(client.firstOptionChecked ? ClientConfig.username : null, (byte) 0);
		}
	}

	/**
	 * Once a tick on the title screen: the press of this tick, if any, on the login box's
	 * buttons, fields and check boxes, and the hover of the check boxes.
	 */
	static void tick() {
		int state = client.gameState * 1412765109;
		if (state != 10 && state != 11) {
			return;
		}
		int index = ClientConfig.loginIndex * -30338501;
		int mouseX = ClientState.mouseX * -817960703;
		int mouseY = ClientState.mouseY * -1414060127;
		int centre = ColorUtil.boxCenterX * 299977365;
		if (index == 2) {
			// Hover is worked out every tick the form shows and before the press is read, so a
			// press on a check box below toggles it.
			ClientConfig.firstOptionHovered = inside(mouseX, mouseY, centre - 117, 277, 100, 16);
			ClientConfig.secondOptionHovered = inside(mouseX, mouseY, centre + 24, 277, 100, 16);
		}
		// The world list is fetched while the screen is open and no list is in yet.
		if (ClientConfig.worldSelectOpen && IndexTable.worlds == null) {
			IndexTable.fetchWorlds((byte) 0);
		}
		// Only a press of button 1 in this tick goes further.
		if (ClientState.clickButton * 973036237 != 1) {
			return;
		}
		int x = ClientState.clickX * -166288193;
		int y = ClientState.clickY * 199036767;
		int left = ClientConfig.xOffset * 53383595;
		// While the world select screen is open it takes every press, and the login box gets none.
		if (ClientConfig.worldSelectOpen) {
			clickWorldSelect(x, y, left);
			return;
		}
		// The mute icon is the 40 by 40 square at the bottom right of the 765-wide screen.
		if (inside(x, y, left + 765 - 40, 463, 40, 40)) {
			Dispatcher.preferences.setMusicMuted(!Dispatcher.preferences.isMusicMuted(), 0);
			return;
		}
		if (state > 5 && inside(x, y, left + 5, 463, 100, 35)) {
			ClientConfig.worldSelectOpen = true;
			return;
		}
		// The box's centre is 180 right of its left edge.
		int boxCentre = ClientConfig.boxX * -1677396459 + 180;
		if (index == 0) {
			if (onButton(x, y, boxCentre - 80, 291)) {
				CacheSlot.setLines(Strings.newUserLine1, Strings.newUserLine2, Strings.newUserLine3, 0);
				setLoginIndex(33);
			} else if (onButton(x, y, boxCentre + 80, 291)) {
				openForm();
			}
		} else if (index == 1) {
			if (onButton(x, y, boxCentre - 80, 321)) {
				submit();
			} else if (onButton(x, y, boxCentre + 80, 321)) {
				closeForm();
			}
		} else if (index == 2) {
			if (onButton(x, y, centre - 80, 321)) {
				submit();
			} else if (onButton(x, y, centre + 80, 321)) {
				closeForm();
			} else if (inside(x, y, centre - 110, 241, 320, 15)) {
				// The two fields are 15 high, the name above the password.
				setFocusedField(0);
			} else if (inside(x, y, centre - 110, 256, 320, 15)) {
				setFocusedField(1);
			} else if (ClientConfig.firstOptionHovered) {
				client.firstOptionChecked = !client.firstOptionChecked;
			} else if (ClientConfig.secondOptionHovered) {
				ClientPreferences.setHideUsernameOf(Dispatcher.preferences, !ClientPreferences.readHideUsername(Dispatcher.preferences, 0));
			}
		} else if (index == 4) {
			// The tick box stands right of the centre, after the two lines that name it.
			if (onButton(x, y, boxCentre - 80, 321)) {
				submitCode();
			} else if (onButton(x, y, boxCentre + 80, 321)) {
				closeForm();
			} else if (inside(x, y, boxCentre - 9, 260, 180, 32)) {
				ClientConfig.optionTicked = !ClientConfig.optionTicked;
			}
		} else if (index == 6) {
			// Box 6 has a single button, in the middle.
			if (onButton(x, y, boxCentre, 321)) {
				openForm();
			}
		} else if (index == 14 || index == 33) {
			// The upper button opens the page, and the lower one goes back to the welcome box.
			if (onButton(x, y, boxCentre, 276)) {
				openPage(index == 33 ? NEW_USER_PAGE : ACCOUNT_PAGE);
			} else if (onButton(x, y, boxCentre, 326)) {
				closeForm();
			}
		} else if (index == 24) {
			if (onButton(x, y, boxCentre, 301)) {
				submit();
			}
		}
	}

	/**
	 * A press on the world select screen: on a world's cell (the one drawPanel marks hovered) it
	 * chooses that world, whose host the login connects to from now on; on Cancel at the top
	 * right it goes back to the login box. Either way the title screen is drawn anew.
	 */
	static void clickWorldSelect(int x, int y, int left) {
		int hovered = ClientConfig.hoveredWorld * -1369164661;
		// With no list, or a hovered index outside it, the press falls through to Cancel.
		if (hovered >= 0 && IndexTable.worlds != null && hovered < IndexTable.worlds.length) {
			IndexTable world = IndexTable.worlds[hovered];
			IndexTable.currentWorld = world;
			client.worldId = world.id * -811010873 * -1388215843;
			client.loginHost = world.host;
			ClientConfig.worldSelectOpen = false;
			ClientConfig.redrawPending = true;
		} else if (inside(x, y, left + 708, 4, 50, 16)) {
			ClientConfig.worldSelectOpen = false;
			ClientConfig.redrawPending = true;
		}
	}

	/**
	 * A button of the login box: its sprite spans 73 to each side of its centre x and 20 above
	 * and below y.
	 */
	static boolean onButton(int x, int y, int centreX, int centreY) {
		// Both ends count, so the button spans 147 pixels across and 41 down.
		return x >= centreX - 73 && x <= centreX + 73 && y >= centreY - 20 && y <= centreY + 20;
	}

	static boolean inside(int x, int y, int left, int top, int width, int height) {
		// Left and top are inclusive, right and bottom exclusive.
		return x >= left && x < left + width && y >= top && y < top + height;
	}

	/**
	 * A key went down: the form's keys are taken while it is open, the authenticator box's while
	 * it is.
	 */
	@Override
	public boolean matchesIndexed(int code, byte guard) {
		// The authenticator box is checked first. A key it does not use returns false, meaning not
		// taken.
		if (boxOpen(4)) {
			if (code == KEY_ENTER) {
				submitCode();
			} else if (code == KEY_BACKSPACE && !ChatTextHolder.enteredCode.isEmpty()) {
				ChatTextHolder.enteredCode = ChatTextHolder.enteredCode.substring(0, ChatTextHolder.enteredCode.length() - 1);
			} else if (code == KEY_ESCAPE) {
				closeForm();
			} else {
				return false;
			}
			return true;
		}
		if (!formOpen()) {
			return false;
		}
		if (code == KEY_TAB) {
			// Tab flips between the two fields.
			setFocusedField(focusedField() == 0 ? 1 : 0);
		} else if (code == KEY_ENTER) {
			// Enter on the name moves to the password; only Enter on the password logs in.
			if (focusedField() == 0) {
				setFocusedField(1);
			} else {
				submit();
			}
		} else if (code == KEY_BACKSPACE) {
			if (focusedField() == 0) {
				if (!ClientConfig.username.isEmpty()) {
					ClientConfig.username = ClientConfig.username.substring(0, ClientConfig.username.length() - 1);
				}
			} else if (!ClientConfig.password.isEmpty()) {
				ClientConfig.password = ClientConfig.password.substring(0, ClientConfig.password.length() - 1);
			}
		} else if (code == KEY_ESCAPE) {
			closeForm();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * A character was typed: it goes into the focused field while the form is open, and a digit
	 * into the authenticator's code (up to its six) while that box is.
	 */
	@Override
	public boolean matchesChar(char ch) {
		if (boxOpen(4)) {
			// Only digits are taken, and only while the code is shorter than six.
			if (ch < '0' || ch > '9' || ChatTextHolder.enteredCode.length() >= CODE_LENGTH) {
				return false;
			}
			ChatTextHolder.enteredCode = ChatTextHolder.enteredCode + ch;
			return true;
		}
		// CharFilter decides which characters a field may take.
		if (!formOpen() || !CharFilter.accepts(ch, 0)) {
			return false;
		}
		if (focusedField() == 0) {
			// At the limit the character is still reported as taken, just not added.
			if (ClientConfig.username.length() < MAX_USERNAME) {
				ClientConfig.username = ClientConfig.username + ch;
			}
		} else if (ClientConfig.password.length() < MAX_PASSWORD) {
			ClientConfig.password = ClientConfig.password + ch;
		}
		return true;
	}
}
