/*
 * Supplies the fixed English texts for the SSL dialogs and the certificate panel. Two of them
 * depend on whether a connection error message is present.
 */
package talvatra;

final class SslMessages {
   public static String getTitle() {
      return "SSL Connection";
   }

   public static String getCertificateFileLabel() {
      return "Certificate File";
   }

   public static String getPassphraseLabel() {
      return "Certificate Passphrase";
   }

   public static String getInvalidCertificateMessage() {
      return "Please enter a valid client certificate file.";
   }

   public static String getMd5Label() {
      return "MD5 Fingerprint";
   }

   public static String getShaLabel() {
      return "SHA Fingerprint";
   }

   public static String getServerFingerprintLabel() {
      return "Server Fingerprint";
   }

   public static String getUseClientAuthLabel() {
      return "Use client authentication";
   }

   public static String connectionMessage(String location, String errorMessage) {
      // A null error message gives the prompt text, and any other value gives the failure text.
      return errorMessage == null ? "Enter the SSL connection details for " + location : "Could not connect to " + location;
   }

   public static String detailsMessage(String errorMessage) {
      // The error details are passed to TextShortener with a limit of 255 and the suffix "...",
      // which keeps long errors in the dialog header short.
      return errorMessage == null ? "If necessary for authentication, provide the client certificate." : "Details: " + TextShortener.shorten(errorMessage, 255, "...");
   }

   public static String getLocationLabel() {
      return "Location";
   }

   public static String getAcceptLabel() {
      return "Accept";
   }

   public static String getRejectLabel() {
      return "Reject";
   }

   public static String getLoginLabel() {
      return "Login";
   }
}
