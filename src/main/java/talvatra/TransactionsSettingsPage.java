package talvatra;

/** The "Transactions" page of the settings dialog. */
final class TransactionsSettingsPage extends EmptySettingsPage {
  TransactionsSettingsPage(int textWidth) {
    super("Transactions");
  }
}
