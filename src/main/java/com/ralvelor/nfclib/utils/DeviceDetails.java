/*
 * Collects details about the device and the host app: the network country code, the current date
 * and time, the app label and package name, a random id kept in private shared preferences, a
 * manufacturer and model name, and the SDK level. Strings such as the system service name, the
 * preference file and key names, the name separator and the fallback values come from
 * decryptString. decryptString rebuilds them from tables that the static initializer fills once,
 * before any instance exists. Nearly every method moves the static counters stateIndex and
 * cycleIndex, so all instances share them. Instance methods use the Context given to the
 * constructor.
 */
package com.ralvelor.nfclib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.b.d.u2be;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.UUID;

public class DeviceDetails {

    /**
     * Encoded characters that decryptString reads; when it is non-null it is used in place of
     * shortTable, and decode() fills only this table.
     */
    private static byte[] byteTable;
    /**
     * Added to each lengthSeed; a sum of -1 tells decryptString to read the string length from the
     * table instead.
     */
    private static int baseOffset;
    private static int stateIndex;
    /**
     * Fallback table, read only when byteTable is null; nothing shown assigns it.
     */
    private static short[] shortTable;
    /**
     * Added to charSeed to give the first character of a decoded string.
     */
    private static int keyOffset;
    /**
     * Added to tableIndex to turn the large call-site numbers into array positions.
     */
    private static int indexOffset;
    /**
     * Together with stateIndex this is advanced modulo 128 by most methods, which keeps both in
     * 0..127, and its parity picks branches.
     */
    private static int cycleIndex = 1;
	public Context ctxDevice=null;

    static {
        // Must run first, because every decryptString call reads the tables and offsets set here;
        // the results of the framework calls that follow are discarded.
        decode();
        KeyEvent.normalizeMetaState(0);
        View.MeasureSpec.makeMeasureSpec(0, 0);
        View.MeasureSpec.getSize(0);
        ViewConfiguration.getScrollDefaultDelay();
        TextUtils.getOffsetBefore("", 0);
        int counter = stateIndex + 13;
        cycleIndex = counter % 128;
        if (counter % 2 == 0) {
            ((DeviceDetails) null).hashCode();
        }
    }

	/**
	 * Every instance method except getSdkVersion dereferences this Context, so it must not be
	 * null.
	 */
	public DeviceDetails(Context ctx) {
		this.ctxDevice = ctx;
	}
    /**
     * Method to get Country Location
     * @param activity
     * @return String
     */
	public String getCountryLocation(Activity activity) {
        // Counter bookkeeping only; the returned value does not depend on it.
        int counter = stateIndex + 101;
        cycleIndex = counter % 128;
        int parity = counter % 2;
        int lengthSeed = TextUtils.indexOf("", '0', 0) - 28;
        byte xorKey = (byte)(ViewConfiguration.getMinimumFlingVelocity() >> 16);
        short addend = (short)KeyEvent.getDeadChar(0, 0);
        int tableIndex = ViewConfiguration.getKeyRepeatTimeout() >> 16;
        long uptime = SystemClock.uptimeMillis();
        // The decoded name is passed to getSystemService and the result is cast to
        // TelephonyManager; the country comes from the current network registration, not the SIM.
        String countryIso = ((TelephonyManager)activity.getSystemService(decryptString(lengthSeed, xorKey, addend, tableIndex + 611785050, 416895053 + (uptime < 0L?-1:(uptime == 0L?0:1))).intern())).getNetworkCountryIso();
        int next = stateIndex + 7;
        cycleIndex = next % 128;
        int nextParity = next % 2;
        return countryIso;
    }
	/**
	 * Method to get the current date and time
	 * @return Date Value
	 */
    public String getDate() {
        // Both branches format the same value, the current time in the default locale's date-time
        // style.
        int counter = cycleIndex + 69;
        stateIndex = counter % 128;
        String date;
        if(counter % 2 != 0) {
            date = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
            int length = ((Object[])null).length;
        } else {
            date = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        }
        int next = stateIndex + 77;
        cycleIndex = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[])null).length;
        }
        return date;
    }
    /**
     * Method to get application details
     */
    public String getAppDetails() {
    	TextUtils.getCapsMode("",0,0);
		android.os.Process.getElapsedCpuTime();
		TextUtils.getOffsetBefore("",0);
    	ViewConfiguration.getZoomControlsTimeout();
    	ViewConfiguration.getDoubleTapTimeout();
    	String details;
        // A non-zero labelRes means the label is a string resource, which is resolved in the
        // current locale; otherwise the package name stands in.
        if(ctxDevice.getApplicationInfo().labelRes != 0) {
            int counter = stateIndex + 103;
            cycleIndex = counter % 128;
            int parity = counter % 2;
            details = ctxDevice.getString(ctxDevice.getApplicationInfo().labelRes);
        } else {
            details = ctxDevice.getApplicationInfo().packageName;
        }
        int next = cycleIndex + 15;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            ((DeviceDetails) null).hashCode();
        }
    	return details;
    }
    /**
     * Method to get application name
     * @return Application name
     */
	public String getApplicationName() {
		final PackageManager pm = ctxDevice.getPackageManager();
	    ApplicationInfo info = null;
	    try {
			// A failed lookup leaves info null, which selects the decoded fallback label below.
			info = pm.getApplicationInfo(ctxDevice.getPackageName(), 0);
		} catch (final Exception ignore) {
			/*
			 * catch the exception if package name does not exist
			 */
		}
	    String appName;
	    try {
	    	CharSequence label;
	    	if(info != null) {
	    		int counter = stateIndex + 85;
	    		cycleIndex = counter % 128;
	    		int parity = counter % 2;
	    		label = pm.getApplicationLabel(info);
	    		int next = stateIndex + 23;
	    		cycleIndex = next % 128;
	    		int nextParity = next % 2;
	    	} else {
	    		// complexToFloat(0) is 0, so the first argument is 0 - 29 = -29; adding baseOffset
	    		// 28 gives -1, which makes decryptString read the length from the table.
	    		float complexValue = TypedValue.complexToFloat(0);
	    		label = decryptString((complexValue > 0.0F?1:(complexValue == 0.0F?0:-1)) - 29,
	    				(byte)(ViewConfiguration.getPressedStateDuration() >> 16),
	    				(short)(android.os.Process.myTid() >> 22),
	    				ExpandableListView.getPackedPositionType(0L) + 611785059,
	    				(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 416894982).intern();
	    	}
	    	// The label may be a CharSequence that is not a String; the cast then throws
	    	// ClassCastException, which the catch below turns into a decoded fallback name.
	    	appName = (String)label;
	    }
	    catch (Exception e) {
	    	int lengthSeed = (ViewConfiguration.getDoubleTapTimeout() >> 16) - 29;
	    	byte xorKey = (byte)(ViewConfiguration.getWindowTouchSlop() >> 8);
	    	float complexValue = TypedValue.complexToFloat(0);
	    	short addend = (short)(complexValue > 0.0F?1:(complexValue == 0.0F?0:-1));
	    	int tableIndex = 611785059 + KeyEvent.normalizeMetaState(0);
	    	int charSeed = 416894982 + (android.os.Process.myTid() >> 22);
	    	appName = decryptString(lengthSeed, xorKey, addend, tableIndex, charSeed).intern();
	    }
	    return appName;
    }

    /**
     * Method to get Package name
     * @return PackageName
     */
	public String getPackageName() {
		int counter = cycleIndex + 63;
		stateIndex = counter % 128;
		int parity = counter % 2;
		String  packageName;
		try {
			// The fallback below is reached only if reading ApplicationInfo throws; it returns
			// early and skips the counter update after the try.
			packageName = ctxDevice.getApplicationInfo().packageName;
		} catch (Exception e) {
			float maxVolume = AudioTrack.getMaxVolume();
			int lengthSeed = (maxVolume > 0.0F?1:(maxVolume == 0.0F?0:-1)) - 30;
			byte xorKey = (byte)(KeyEvent.normalizeMetaState(0));
			short addend = (short)(KeyEvent.keyCodeFromString(""));
			int tableIndex = 611785059 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
			float complexValue = TypedValue.complexToFloat(0);
			int charSeed = 416894982 + (complexValue > 0.0F?1:(complexValue == 0.0F?0:-1));
			return decryptString(lengthSeed, xorKey, addend, tableIndex, charSeed).intern();
		}
		int next = cycleIndex + 79;
		stateIndex = next % 128;
		if (next % 2 != 0) {
			((DeviceDetails) null).hashCode();
		}
	    return packageName;
	}

    /**
     * Method to get Device uniqueID
     * @return String
     */
	public String getDeviceUniqueId() {
		String uniqueId = null;
		try {
			// Opens a private preference file whose name and key are both decoded at each call.
			SharedPreferences customSharedPreference = ctxDevice
					.getSharedPreferences(
							decryptString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 29,  (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (short) Drawable.resolveOpacity(0, 0), 611785068 -  TextUtils.getTrimmedLength(""), View.MeasureSpec.getMode(0) + 416895042).intern()
							, Context.MODE_PRIVATE);
			uniqueId = customSharedPreference.getString(
					decryptString(TextUtils.indexOf("", "") - 29, (byte) (TextUtils.lastIndexOf("", '0') + 1), (short) Color.argb(0, 0, 0, 0), Gravity.getAbsoluteGravity(0, 0) + 611785087, 416895042 - TextUtils.getCapsMode("", 0, 0)).intern()
					, null);
			// No stored id yet: a new random UUID is created and saved, so later calls return the
			// same id until the app's data is cleared.
			if (uniqueId == null) {
				uniqueId = UUID.randomUUID().toString();
				int counter = stateIndex + 37;
				cycleIndex = counter % 128;
				int parity = counter % 2;
				final SharedPreferences.Editor customPrefsEditor = customSharedPreference
						.edit();
				// This key shares its base numbers with the read above; if the two produced
				// different keys, every call would create and store a new id.
				customPrefsEditor.putString(
						decryptString( -29 - (ViewConfiguration.getScrollBarSize() >> 8), (byte) ( KeyEvent.getMaxKeyCode() >> 16), (short) Color.alpha(0), KeyEvent.normalizeMetaState(0) + 611785087, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 416895042).intern()
						, uniqueId);
				// commit() writes synchronously; its boolean result is ignored, so a failed write
				// still returns the new id for this call.
				customPrefsEditor.commit();
			}
		} catch (Exception ignore) {
			// a missing id falls back to the default value below
		}
		// Reached when a preference call throws before an id is found; a decoded constant is
		// returned in place of the id.
		if (uniqueId == null) {
			int counter = cycleIndex + 79;
			stateIndex = counter % 128;
			int parity = counter % 2;
			long cpuTime = android.os.Process.getElapsedCpuTime();
			int lengthSeed = -28 - (cpuTime < 0L ? -1 : (cpuTime == 0L ? 0 : 1));
			byte xorKey = (byte)(Color.alpha(0));
			short addend = (short)(ImageFormat.getBitsPerPixel(0) + 1);
			int tableIndex = 611785093 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
			long cpuTimeAgain = android.os.Process.getElapsedCpuTime();
			uniqueId = decryptString(lengthSeed, xorKey, addend, tableIndex, (cpuTimeAgain < 0L ? -1 : (cpuTimeAgain == 0L ? 0 : 1)) + 416894981).intern();
		}
		return uniqueId;
    }

    /**
     * Method to get android device name
     * @return String
     */
	public String getDeviceName() {
        int counter = stateIndex + 93;
        cycleIndex = counter % 128;
        String manufacturer;
        String model;
        // Both branches return only the capitalised model when the model already begins with the
        // manufacturer, using a case-sensitive prefix test.
        if(counter % 2 == 0) {
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
            boolean startsWith = model.startsWith(manufacturer);
            ((DeviceDetails) null).hashCode();
            if (startsWith) {
                return decode(model);
            }
        } else {
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                return decode(model);
            }
        }
        // Otherwise the capitalised manufacturer, a decoded separator and the raw model are
        // joined; for manufacturer "abc" and model "Z9" the result is "Abc", then the separator,
        // then "Z9".
        String deviceName = decode(manufacturer) + decryptString((KeyEvent.getMaxKeyCode() >> 16) - 29, (byte)(KeyEvent.getMaxKeyCode() >> 16), (short)((byte) KeyEvent.getModifierMetaStateMask() + 1), Color.alpha(0) + 611785109, 416894975 + android.os.Process.getGidForName("")).intern() + model;
        int next = stateIndex + 89;
        cycleIndex = next % 128;
        int parity = next % 2;
        return deviceName;
    }

    /**
     * Capitalizes the first character of the given text.
     */
    private static String decode(String text) {
        int counter = stateIndex + 41;
        cycleIndex = counter % 128;

        if(counter % 2 == 0) {
            ((DeviceDetails) null).hashCode();
            if(text == null) {
                return "";
            }
        } else if(text == null) {
            return "";
        }

        // Null and empty input both give "", so charAt(0) below never sees an empty string.
        if(text.length() == 0) {
            return "";
        }
        char first = text.charAt(0);
        if(Character.isUpperCase(first)) {
            int next = stateIndex + 75;
            cycleIndex = next % 128;
            if (next % 2 == 0) {
                int length = ((Object[])null).length;
            }
            return text;
        }
        // For "abc x1" this gives "Abc x1"; text already starting with a capital is returned
        // unchanged.
        return Character.toUpperCase(first) + text.substring(1);
    }
    /**
     * Method to get sdk version
     * @return String
     */
	public String getSdkVersion() {
		String sdkVersion = null;
        int counter = cycleIndex + 17;
        stateIndex = counter % 128;
        int parity = counter % 2;
		// SDK_INT is the API level of the running system, returned as a decimal string.
		sdkVersion = Integer.toString(Build.VERSION.SDK_INT);
        int next = cycleIndex + 91;
        stateIndex = next % 128;
        int nextParity = next % 2;
		return sdkVersion;
    }

    /**
     * Decodes a string from the encoded lookup table.
     */
    private static String decryptString(int lengthSeed, byte xorKey, short addend, int tableIndex, int charSeed) {
       String  resultString;
       // The working values live in static fields of u2be, so calls are serialised on that shared
       // lock to keep two decodes from mixing their state.
       synchronized (u2be.AndroidApduHandler) {
           StringBuilder instance = new StringBuilder();
           // If lengthSeed + baseOffset is -1, the length is the table entry at indexOffset +
           // tableIndex; otherwise that sum is the length itself.
           int length = lengthSeed + baseOffset;
           boolean lengthFromTable = length == -1;

           if(lengthFromTable) {
               if(byteTable != null) {
                   length = (byte)(byteTable[indexOffset + tableIndex] + baseOffset);
               } else {
                   length = (short)(shortTable[indexOffset + tableIndex] + baseOffset);
               }
           }

           // A length of zero or less yields an empty string.
           if(length > 0) {
               // Reading starts at the last character position and moves down; with length L taken
               // from the table at position t, entries t+L-1 down to t+1 are read and the length
               // entry at t is skipped.
               u2be.Base64 = tableIndex + length - 2 + indexOffset;
               if(lengthFromTable) {
                   ++u2be.Base64;
               }

               // The first character comes only from keyOffset + charSeed and uses no table entry.
               u2be.decode = (char)(keyOffset + charSeed);
               instance.append(u2be.decode);
               u2be.getReader = u2be.decode;
               u2be.apduExchange = 1;

               while(u2be.apduExchange < length) {
                   if(byteTable != null) {
                       // Each later character is the previous one plus xorKey XOR (entry +
                       // addend), so a wrong value early in the string shifts every character
                       // after it.
                       u2be.decode = (char)(u2be.getReader + (xorKey ^ (byte)(byteTable[u2be.Base64--] + addend)));
                   } else {
                       u2be.decode = (char)(u2be.getReader + (xorKey ^ (short)(shortTable[u2be.Base64--] + addend)));
                   }

                   instance.append(u2be.decode);
                   u2be.getReader = u2be.decode;
                   ++u2be.apduExchange;
               }
           }

           resultString = instance.toString();
       }

       return resultString;
    }

	static void decode() {
		// shortTable is never set here, so decryptString takes the byteTable path on every call.
		byteTable = new byte[]{ -23, -9, -1, 7, -8, -24, -9, -1, 1, -19, -69, -9, 8, 1, 3, -3, -7, 77, -9, 13, 1, -13, 2, 17, -13, 3, 8, -19, 15, 1, 5, -6, 2, -6, -13, 17, 1, -22, -5, 10, -23, 17, 1, -12, -60, 2, -6, -13, 17, 1, 68, -78, -9, 8, 1, 3, -3, -7, 77, -27 };
		baseOffset = 28;
		keyOffset = -416894942;
		indexOffset = -611785050;
	}
}
