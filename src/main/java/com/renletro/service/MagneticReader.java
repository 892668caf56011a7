/*
 * Reads raw magnetic card data from the remote magnetic service and decodes a card number from it.
 * readCardNumber calls readRawData, which runs reconnectIfNeeded first, and hands the bytes to
 * decodeTrackData, which cuts a fixed window for decodeTrackText. Decoding inverts the bytes and
 * splits them into 5-bit values with unpackBits. It then maps each value through toChar, which
 * checks bit 4 against PARITY_BITS and looks up DIGITS. Every failure along the way yields null
 * rather than an exception.
 */
package com.renletro.service;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renletro.api.MagneticCardReader;
import com.renletro.core.ServiceLocator;
import com.renletro.exception.ServiceException;
import com.renletro.magnetic.IMagneticService;
import com.renletro.magnetic.MagneticServiceStub;

import java.util.Arrays;

public final class MagneticReader
  implements MagneticCardReader
{
  /**
   * Indexed by the low four bits of a 5-bit value. Index 11 is ';', the start marker
   * decodeTrackText looks for, and index 15 is '?', which ends a field.
   */
  static final char[] DIGITS = "0123456789:;<=>?".toCharArray();
  static final char[] ALPHABET = " !'#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_".toCharArray();
  /**
   * toChar accepts a 5-bit value only when its bit 4 equals the entry for its low four bits. For
   * example, 0x1B is accepted exactly when PARITY_BITS[11] is 1.
   */
  private static final byte[] PARITY_BITS = { 1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 0, 0, 1 };
  private static final byte[] PARITY_TABLE = new byte[PARITY_BITS.length];
  private ServiceContext serviceManager = (ServiceContext) ServiceContext.getInstance();
  /**
   * Null until connect succeeds; reconnectIfNeeded clears it when the binder is dead.
   */
  private IMagneticService reader;
  
  protected MagneticReader()
    throws ServiceException
  {
    // When the context is not bound yet, reader stays null and the first read tries to connect.
    if (this.serviceManager.isBound()) {
      connect();
    }
  }
  
  // Index of the first value that is no valid character, or the length if all are valid
  private static int findEnd(byte[] data)
  {
    for (int i = 0; i < data.length; i++) {
      if (toChar(data[i]) == 0) {
        return i;
      }
    }
    return data.length;
  }
  
  // Index of the first two equal bytes of the given value in a row, 0 if there are none
  private static int indexOfDoubleByte(byte[] data, byte value)
  {
    // Stops one short of the end so that data[i + 1] stays in range. A pair at index 0 and no pair
    // at all both return 0.
    for (int i = 0; i < data.length - 1; i++) {
      if ((data[i] == value) && (data[(i + 1)] == value)) {
        return i;
      }
    }
    return 0;
  }
  
  private static boolean isParityValid(int value)
  {
    // Values of 32 and up shift to more than 1 and never match. Example: 0x1B gives 0x1B >> 4 = 1
    // and the table index 0xB = 11.
    return value >> 4 == PARITY_BITS[(value & 0xF)];
  }
  
  // Splits the bit stream (most significant bit first in each byte) into 5-bit values,
  // each read least significant bit first; forward from start if start <= end, else backward from start
  private static byte[] unpackBits(byte[] data, int start, int end)
  {
    byte[] result;
    if (start <= end)
    {
      // Only whole 5-bit groups are read and leftover bits are ignored, so 43 bits give 8 values.
      result = new byte[(end - start) / 5];
      for (int i = 0; i < result.length; i++)
      {
        int bit = start + i * 5;
        int value = 0;
        for (int k = 0; k < 5; k++) {
          // Bit index b lives in byte b >> 3 at shift 7 - (b & 7); bit 10 is in byte 1 at shift 5.
          value |= (data[(bit + k >> 3)] >> 7 - (bit + k & 0x7) & 0x1) << k;
        }
        result[i] = ((byte)value);
      }
    }
    else
    {
      result = new byte[(start - end) / 5];
      for (int i = 0; i < result.length; i++)
      {
        // Backward reads start just below start: with start = 40, the first value reads bits 39
        // down to 35, and bit 39 becomes its lowest bit.
        int bit = start - i * 5 - 1;
        int value = 0;
        for (int k = 0; k < 5; k++) {
          value |= (data[(bit - k >> 3)] >> 7 - (bit - k & 0x7) & 0x1) << k;
        }
        result[i] = ((byte)value);
      }
    }
    return result;
  }
  
  private static char toChar(int value)
  {
    if (isParityValid(value)) {
      return DIGITS[(value & 0xF)];
    }
    return '\000';
  }
  
  private static void invertBytes(byte[] data)
  {
    for (int i = 0; i < data.length; i++) {
      // Same as ~, so all eight bits of each byte are flipped.
      data[i] = ((byte)(data[i] ^ 0xFFFFFFFF));
    }
  }
  
  // Reads the bit stream backward at all 8 bit offsets and keeps the longest field starting with ';',
  // falling back to a forward read if that gives no more than 4 characters
  private static String decodeTrackText(byte[] data)
  {
    // The first pair of 0xFF bytes ends the track. No pair, or a pair within the first 4 bytes,
    // gives null.
    int end = indexOfDoubleByte(data, (byte)-1);
    String result;
    if (end <= 4)
    {
      result = null;
    }
    else
    {
      // Inverting a copy keeps the caller's array intact.
      byte[] track = Arrays.copyOf(data, end);
      invertBytes(track);
      result = "";
      // end > 4 means at least 40 bits, so even at offset 7 each read yields 6 values and chars[1]
      // exists.
      for (int offset = 0; offset < 8; offset++)
      {
        byte[] chars = unpackBits(track, track.length * 8 - offset, 0);
        if ((toChar(chars[0]) == ';') && (toChar(chars[1]) != 0))
        {
          int length = findEnd(chars);
          StringBuilder builder = new StringBuilder();
          // Index 0 holds the ';' and is left out. The field stops at the first invalid value or
          // at '?'.
          for (int k = 1; k < length; k++)
          {
            char c = toChar(chars[k]);
            if ((c == 0) || (c == '?')) {
              break;
            }
            builder.append(c);
          }
          // Only a strictly longer field wins, so among equal lengths the lowest offset is kept.
          if (result.length() < builder.length()) {
            result = builder.toString();
          }
        }
      }
      if (result.length() <= 4)
      {
        // Forward read from bit 0; if its first value is not ';', the backward result stands.
        byte[] chars = unpackBits(track, 0, track.length * 8);
        if ((toChar(chars[0]) == ';') && (toChar(chars[1]) != 0))
        {
          int length = findEnd(chars);
          StringBuilder builder = new StringBuilder();
          for (int k = 1; k < length; k++)
          {
            char c = toChar(chars[k]);
            if ((c == 0) || (c == '?')) {
              break;
            }
            builder.append(c);
          }
          result = builder.toString();
        }
      }
      // Fewer than 4 characters counts as no card number.
      if ((result == null) || (result.length() < 4)) {
        result = null;
      }
    }
    return result;
  }
  
  private void connect()
    throws ServiceException
  {
    ServiceLocator locator = this.serviceManager.getServiceLocator();
    try
    {
      // Registers this client's info after the lookup. A missing binder or a failed registration
      // is reported through the context, not thrown.
      IBinder binder = locator.getService("service_magnetic");
      if (binder != null)
      {
        this.reader = MagneticServiceStub.asInterface(binder);
        if (this.reader != null) {
          this.reader.register(this.serviceManager.getClientInfo());
        }
      }
      else
      {
        this.serviceManager.reportError(String.format("不支持 %s能力！", new Object[] { "MagneticReader" }));
      }
    }
    catch (RemoteException e)
    {
      ThrowableExtension.printStackTrace(e);
      this.serviceManager.reportError(e.getMessage());
    }
  }
  
  private static String decodeTrackData(byte[] data)
  {
    // Needs at least 270 bytes and decodes only bytes 90 to 177, which is 88 bytes.
    return data.length < 270 ? null : decodeTrackText(Arrays.copyOfRange(data, 90, 178));
  }
  
  private void reconnectIfNeeded()
  {
    if (this.serviceManager.isBound())
    {
      if (this.reader != null)
      {
        IBinder binder = this.reader.asBinder();
        // A live, pingable binder is reused; otherwise the reader is dropped and looked up again.
        if ((binder.isBinderAlive()) && (binder.pingBinder())) {
          return;
        }
      }
      this.reader = null;
      connect();
      if (this.reader == null) {
        // Reported only when the context is bound and reconnecting still left no reader.
        this.serviceManager.reportUnavailable(getClass().getName());
      }
    }
  }
  
  @Override
  public String readCardNumber()
  {
    byte[] data = readRawData();
    return data != null ? decodeTrackData(data) : null;
  }
  
  public byte[] readRawData()
  {
    reconnectIfNeeded();
    if (this.reader != null) {
      try
      {
        // Exceptions, including a dead service, are printed and turn into null, and the next call
        // reconnects.
        return this.reader.read();
      }
      catch (DeadObjectException e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      catch (Exception e)
      {
        ThrowableExtension.printStackTrace(e);
      }
    }
    return null;
  }
  
  static
  {
    // Each entry holds i in its low four bits and PARITY_BITS[i] in bit 4. That is the one 5-bit
    // value with this low nibble that isParityValid accepts.
    for (int i = 0; i < PARITY_BITS.length; i++) {
      PARITY_TABLE[i] = ((byte)(PARITY_BITS[i] << 4 | i));
    }
  }
}
