package com.jd.mrd.barcode.camera;

import android.content.SharedPreferences;

public enum FrontLightMode {

  ON, AUTO, OFF;

  /**
   * A null name maps to OFF; any string that is not exactly ON, AUTO or OFF makes valueOf throw
   * IllegalArgumentException.
   */
  private static FrontLightMode parse(String modeString) {
    return modeString == null ? OFF : valueOf(modeString);
  }

  // The stored preference is ignored; the front light always stays off.
  public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
    return parse(FrontLightMode.OFF.toString());
  }

}
