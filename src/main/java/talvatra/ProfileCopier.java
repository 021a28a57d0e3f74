package talvatra;

import org.jetbrains.annotations.NotNull;

/** Copies a profile of any kind; the options and location cache it is made with are not needed for that. */
final class ProfileCopier implements EditableCopy.Copier {
  ProfileCopier(@NotNull ClientOptions options, @NotNull ProfileCache cache) {
  }

  public Object copy(Object original) {
    try {
      final Profile copy = (Profile) original.getClass().getDeclaredConstructor().newInstance();
      copy.copyFrom((Profile) original);
      return copy;
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  public void apply(Object copy, Object original) {
    ((Profile) original).copyFrom((Profile) copy);
  }
}
