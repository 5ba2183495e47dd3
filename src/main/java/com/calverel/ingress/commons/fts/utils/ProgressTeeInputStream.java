/*
 * A TeeInputStream that copies everything read to a branch stream and keeps a running count of the
 * bytes read, which getBytesRead returns.
 */
package com.calverel.ingress.commons.fts.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.input.TeeInputStream;

public class ProgressTeeInputStream extends TeeInputStream {

   private int bytesRead;

   public ProgressTeeInputStream(InputStream input, OutputStream branch) {
      super(input, branch);
   }

   public ProgressTeeInputStream(InputStream input, OutputStream branch, boolean closeBranch) {
      super(input, branch, closeBranch);
   }

   public int getBytesRead() {
      return bytesRead;
   }

   @Override
   protected void afterRead(int n) throws IOException {
      // At end of stream the read reports -1, which must not reduce the count.
      if (n > 0) {
         bytesRead += n;
      }
   }
}
