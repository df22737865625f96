package unnamed;

class MenuActionSwitchMap {
   /**
    * Has no effect when preferences is non-null.
    */
   public static void validate(ClientPreferences preferences, boolean flag) {
      // deliberately fails with a NullPointerException on missing preferences
      if (preferences == null) {
         preferences.getAmbientVolumeAlt();
      }

   }
}
