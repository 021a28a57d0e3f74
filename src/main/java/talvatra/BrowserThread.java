package talvatra;

/** Runs the browser on the URL and waits for it, away from the caller's thread. */
final class BrowserThread extends Thread {
  private final String browser;
  private final String url;

  BrowserThread(String browser, String url) {
    super("qexecutor");
    this.browser = browser;
    this.url = url;
  }

  @Override
  public void run() {
    BrowserLauncher.runCommand(browser, url);
  }
}
