/*
 * Moves String arrays through SWT drag and drop and the clipboard, under one type registered by
 * class name. Writing encodes each string as its byte length followed by its bytes and passes the
 * buffer to ByteArrayTransfer. Reading decodes that buffer back into a String array. Both
 * directions use the platform default charset, so text round-trips only between processes that
 * share it.
 */
package talvatra;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.jetbrains.annotations.Nullable;

public final class StringArrayTransfer extends ByteArrayTransfer {
   private static final StringArrayTransfer instance = new StringArrayTransfer();
   private static final String typeName;
   private static final int typeId;

   static {
      typeName = StringArrayTransfer.class.getName();
      // registerType runs once at class load, and its id is the only one getTypeIds reports.
      typeId = registerType(typeName);
   }

   public static StringArrayTransfer getInstance() {
      return instance;
   }

   private StringArrayTransfer() {
   }

   // Each string is written as its byte length followed by its bytes.
   @Override
   protected void javaToNative(Object object, TransferData transferData) {
      // Any other object, including null, is ignored and nothing is written.
      if (object == null || !(object instanceof String[])) {
         return;
      }

      if (!this.isSupportedType(transferData)) {
         return;
      }

      final String[] strings = (String[]) object;

      try {
         final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         final DataOutputStream dataStream = new DataOutputStream(byteStream);
         String[] values = strings;
         int count = strings.length;

         for (int index = 0; index < count; ++index) {
            String value = values[index];
            // The length prefix counts bytes, not characters. In a one-byte charset "ab" writes
            // the int 2 followed by two bytes.
            byte[] valueBytes = value.getBytes();
            dataStream.writeInt(valueBytes.length);
            dataStream.write(valueBytes);
         }

         // DataOutputStream writes straight through to the byte stream, so the array is complete
         // before close.
         final byte[] bytes = byteStream.toByteArray();
         dataStream.close();
         super.javaToNative(bytes, transferData);
      } catch (IOException ex) {
         //Not Handled
      }
   }

   @Nullable
   @Override
   protected Object nativeToJava(TransferData transferData) {
      if (!this.isSupportedType(transferData)) {
         return null;
      }

      final byte[] bytes = (byte[]) super.nativeToJava(transferData);

      if (bytes == null) {
         return null;
      }

      final List strings = new ArrayList();

      try {
         final ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
         final DataInputStream dataStream = new DataInputStream(byteStream);

         // Records are read while a 4-byte length still fits; a shorter trailing fragment is
         // ignored.
         while (dataStream.available() >= 4) {
            final byte[] valueBytes = new byte[dataStream.readInt()];
            dataStream.read(valueBytes);
            strings.add(new String(valueBytes));
         }

         dataStream.close();
      } catch (IOException ex) {
         // Any read error drops the whole result rather than returning a partial array.
         return null;
      }

      // An empty buffer yields an empty array, not null.
      return strings.toArray(new String[strings.size()]);
   }

   protected int[] getTypeIds() {
      return new int[]{typeId};
   }

   protected String[] getTypeNames() {
      return new String[]{typeName};
   }
}
