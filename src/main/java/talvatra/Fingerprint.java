/*
 * Holds a server certificate's MD5 and SHA fingerprints as colon-separated uppercase hex strings.
 * It can compute them from an X509Certificate, read and write them as a pair of string settings
 * under a shared prefix, and compare two of them by both digests.
 */
package talvatra;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import lombok.SneakyThrows;

public final class Fingerprint {
   private final String md5;
   private final String sha;

   /**
    * Both arguments and both of their digest strings must be non-null, or this throws; it is true
    * only when MD5 and SHA both match.
    */
   public static boolean equal(Fingerprint f1, Fingerprint f2) {
      boolean md5Same = f1.getMd5().equals(f2.getMd5());
      boolean shaSame = f1.getSha().equals(f2.getSha());
      return md5Same && shaSame;
   }

   public static Fingerprint fromCertificate(X509Certificate cert) {
      return new Fingerprint(digest(cert, "MD5"), digest(cert, "SHA"));
   }

   /**
    * The keys are the prefix plus "-md5" or "-sha", for example "server-md5" and "server-sha". If
    * either one is absent, the result is null rather than a half-filled fingerprint.
    */
   public static Fingerprint load(ConfigReader settings, String prefix) {
      String md5 = settings.readString(prefix + "-md5", (String)null);
      String sha = settings.readString(prefix + "-sha", (String)null);
      return md5 != null && sha != null ? new Fingerprint(md5, sha) : null;
   }

   /**
    * A null fingerprint writes null under both keys.
    */
   public static void store(Fingerprint fingerprint, ConfigWriter settings, String prefix) {
      settings.writeString(prefix + "-md5", fingerprint != null ? fingerprint.getMd5() : null);
      settings.writeString(prefix + "-sha", fingerprint != null ? fingerprint.getSha() : null);
   }

   private Fingerprint(String md5, String sha) {
      this.md5 = md5;
      this.sha = sha;
   }

   public String getMd5() {
      return this.md5;
   }

   public String getSha() {
      return this.sha;
   }

   @SneakyThrows
   private static String digest(X509Certificate cert, String algorithmName) {
      byte[] certBytes = cert.getEncoded();
      MessageDigest digest = null;

      try {
         digest = MessageDigest.getInstance(algorithmName);
      } catch (NoSuchAlgorithmException e) {
         throw new CertificateException("Can't create MD5-digest!");
      }

      byte[] digestResult = digest.digest(certBytes);
      StringBuffer fingerprint = new StringBuffer();

      for(int i = 0; i < digestResult.length; ++i) {
         appendHex(digestResult[i], fingerprint);
         if (i < digestResult.length - 1) {
            fingerprint.append(":");
         }
      }

      return fingerprint.toString();
   }

   private static void appendHex(byte b, StringBuffer fingerprint) {
      char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
      // Masking with 240 before the shift drops the sign extension of a negative byte: for b = -1,
      // high = 15 and low = 15, which gives "FF".
      int high = (b & 240) >> 4;
      int low = b & 15;
      fingerprint.append(hex[high]);
      fingerprint.append(hex[low]);
   }
}
