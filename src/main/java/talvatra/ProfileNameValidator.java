/*
 * Validates the profile name typed in EditProfileDialog, reading its name field, its name pattern
 * and its list of profiles.
 */
package talvatra;

import java.util.Iterator;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

class ProfileNameValidator implements Validator {
   final EditProfileDialog dialog;

   ProfileNameValidator(EditProfileDialog dialog) {
      this.dialog = dialog;
   }

   public void validate(@NotNull ValidatedControl field) throws ValidationException {
      String name = this.dialog.nameField.getText();
      // A null name passes without any check.
      if (name != null) {
         // The whole name must match: "svn-main_2" passes, but "-main" or "main " fails, because a
         // name has to start and end with a letter or digit.
         if (!EditProfileDialog.PROFILE_NAME_PATTERN.matcher(name).matches()) {
            throw new ValidationException("The profile name contains invalid characters. Allowed are 0-9, a-z, minus, underscore and space.");
         } else {
            Profile original = (Profile)this.dialog.profileModel.getOriginal();
            Iterator iterator = this.dialog.profiles.iterator();

            while(iterator.hasNext()) {
               Profile profile = (Profile)iterator.next();
               // The edited profile is skipped by identity, so keeping its current name is not
               // reported as a duplicate.
               if (profile != original) {
                  String otherName = profile.getName();
                  // The match is exact and case-sensitive: "Main" and "main" do not clash.
                  if (otherName != null && Objects.equals(otherName, name)) {
                     throw new ValidationException("The location " + profile.getLocation() + " already has this name.");
                  }
               }
            }

         }
      }
   }
}
