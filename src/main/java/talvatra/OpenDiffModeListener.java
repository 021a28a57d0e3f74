package talvatra;

/** Another mode means another diff target. */
final class OpenDiffModeListener implements Runnable {
  private final OpenDiffAction owner;

  OpenDiffModeListener(OpenDiffAction owner) {
    this.owner = owner;
  }

  public void run() {
    owner.updateState();
  }
}
