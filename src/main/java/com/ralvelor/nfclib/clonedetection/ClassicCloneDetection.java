/*
 * Decides whether a MIFARE Classic card's data matches a known clone by ANDing it with each of
 * five 16-byte masks and comparing each result against the keys of a static table of names. The
 * static initializer fills that table and the mask list once, at class load, taking the names from
 * decryptString after initState has reset the seeds it XORs in. detectCloneCard tries the masks in
 * order through maskBytes and lookupSelect, logs the first name found and treats any exception as
 * a negative result. checkNxpCard is a separate test on the first byte alone.
 */
package com.ralvelor.nfclib.clonedetection;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.b.d.u2bd;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.utils.NxpLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Clone detection for NFC cards supporting mifare classic.
 *
 * The card data is masked with a set of known clone patterns and the
 * result is looked up in a table of known clone names.
 */

public class ClassicCloneDetection {

/**
 * XORed into every char that decryptString produces; set by initState, which must run before the
 * first decryptString call.
 */
private static long seedLong;
private static int seedInt;
private static char seedChar;

/**
 * Decodes an obfuscated string.
 */
private static String decryptString(int k, String key, String separator, char crypt, String key5)
{
String string;
char key2[] = (key5 != null) ? key5.toCharArray() : null;
char key3[] = (separator != null) ? separator.toCharArray() : null;
char key4[] = (key != null) ? key.toCharArray() : null;
// Locks the shared object whose static fields getReader and decode serve as loop counter and
// scratch value, so concurrent calls cannot interleave their use.
synchronized(u2bd.Base64)
{
// Works on clones so the caller's arrays stay unchanged; separator and key5 must be non-null and
// hold at least four chars, since indices 0 to 3 are read.
char state[] = key3.clone();
char seed[] = key2.clone();
state[0] = (char)(crypt ^ state[0]);
seed[2] += (char) k;
int k4 = key4.length;
char result[] = new char[k4];
u2bd.getReader = 0;
while (u2bd.getReader < k4)
{
// Both indices cycle through 0 to 3; for example, at position 5 _key1 is 3 and _key2 is 0.
final int _key1 = (u2bd.getReader + 2) % 4;
final int _key2 = (u2bd.getReader + 3) % 4;
// The new state char is the remainder mod 65535, and the seed slot keeps the quotient as a carry
// for later rounds.
u2bd.decode = (char)((state[u2bd.getReader % 4] * 32718 + seed[_key1]) % 65535);
seed[_key2] = (char) ((state[_key2] * 32718 + seed[_key1]) / 65535);
state[_key2] = u2bd.decode;
// Each output char is the key char XORed with the evolving state char and the three seeds, so the
// output has the same length as key.
result[u2bd.getReader] = (char)(state[_key2] ^ key4[u2bd.getReader] ^ seedLong ^ seedInt ^ seedChar);
u2bd.getReader++;
}
string = new String(result);
}
return string;
}

/**
 * Each array literal is its own object, and HashMap hashes arrays by identity, so all 24 become
 * separate keys in selectMap.
 */
private static final byte key1[] = new byte[]{};
private static final byte key2[] = new byte[]{};
private static final byte key3[] = new byte[]{};
private static final byte key4[] = new byte[]{};
private static final byte key5[] = new byte[]{};
private static final byte key6[] = new byte[]{};
private static final byte key7[] = new byte[]{};
private static final byte key8[] = new byte[]{};
private static final byte key9[] = new byte[]{};
private static final byte key10[] = new byte[]{};
private static final byte key11[] = new byte[]{};
private static final byte key12[] = new byte[]{};
private static final byte key13[] = new byte[]{};
private static final byte key14[] = new byte[]{};
private static final byte key15[] = new byte[]{};
private static final byte key16[] = new byte[]{};
private static final byte key17[] = new byte[]{};
private static final byte key18[] = new byte[]{};
private static final byte key19[] = new byte[]{};
private static final byte key20[] = new byte[]{};
private static final byte key21[] = new byte[]{};
private static final byte key22[] = new byte[]{};
private static final byte key23[] = new byte[]{};
private static final byte key24[] = new byte[]{};

// Masks applied to the card data before the name lookup
private static final byte key25[] = {0x00, 0x00, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
/**
 * For example, this mask keeps bytes 5 to 8 and byte 15 and zeroes every other byte.
 */
private static final byte key26[] = {0x00, 0x00, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0xFF};
private static final byte key27[] = {0x00, 0x00, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF};
private static final byte key28[] = {0x00, 0x00, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0x00, (byte)0xFF, (byte)0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
private static final byte key29[] = {0x00, 0x00, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0x00};

/**
 * Keys hash by identity, so lookupSelect must compare their contents itself.
 */
private static Map<byte[], String> selectMap = new HashMap<byte[], String>();
/**
 * The order of this list is the order in which detectCloneCard tries the masks.
 */
private static ArrayList<byte[]> responseCodes = new ArrayList<byte[]>();
static
{
// Runs first because every decryptString call below depends on the seeds it sets.
initState();
long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
// The first argument is a constant shifted by the sign (-1, 0 or 1) of the elapsed CPU time. The
// string is computed once and reused for key16 to key24.
String shared = decryptString(-1901727185 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), "", "", (char) (android.os.Process.myPid() >> 22), "").intern();
TextUtils.getCapsMode("", 0, 0);
ViewConfiguration.getScrollBarSize();

// Each name is decoded from its own pair of constants, and intern lets equal names share one
// instance.
selectMap.put(key1, decryptString(View.MeasureSpec.getSize(0) + 946241780, "", "", (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 12586), "").intern());
selectMap.put(key2, decryptString(946241780 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "", "", (char) (12586 - TextUtils.getOffsetAfter("", 0)), "").intern());
selectMap.put(key3, decryptString(946241780 - (ViewConfiguration.getWindowTouchSlop() >> 8), "", "", (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 12586), "").intern());
float maxVolume = AudioTrack.getMaxVolume();
selectMap.put(key4, decryptString(946241781 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), "", "", (char) (12586 - TextUtils.indexOf("", "", 0)), "").intern());
float length = PointF.length(0.0F, 0.0F);
float maxVolume1 = AudioTrack.getMaxVolume();
selectMap.put(key5, decryptString((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1103031570, "", "", (char) (38425 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1)), "").intern());
selectMap.put(key6, decryptString(1103031570 - (ViewConfiguration.getTapTimeout() >> 16), "", "", (char) (View.combineMeasuredStates(0, 0) + 38424), "").intern());
selectMap.put(key7, decryptString(ImageFormat.getBitsPerPixel(0) - 146914786, "", "", (char) ExpandableListView.getPackedPositionType(0L), "").intern());
selectMap.put(key8, decryptString((ViewConfiguration.getLongPressTimeout() >> 16) - 146914787, "", "", (char) (-1 - ImageFormat.getBitsPerPixel(0)), "").intern());
selectMap.put(key9, decryptString(Color.rgb(0, 0, 0) + 117032671, "", "", (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern());
selectMap.put(key10, decryptString(100255455 - KeyEvent.getDeadChar(0, 0), "", "", (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern());
selectMap.put(key11, decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 100255455, "", "", (char) Drawable.resolveOpacity(0, 0), "").intern());
selectMap.put(key12, decryptString(-1620234107 - (ViewConfiguration.getScrollBarSize() >> 8), "", "", (char) (TextUtils.indexOf("", '0') + 9297), "").intern());
selectMap.put(key13, decryptString(Color.red(0) - 1620234107, "", "", (char) (KeyEvent.getDeadChar(0, 0) + 9296), "").intern());
selectMap.put(key14, decryptString(-1620234107 - TextUtils.getOffsetBefore("", 0), "", "", (char) (9296 - (ViewConfiguration.getLongPressTimeout() >> 16)), "").intern());
selectMap.put(key15, decryptString(-1620234107 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "", "", (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 9296), "").intern());
// These nine entries hold the same string instance.
selectMap.put(key16, shared);
selectMap.put(key17, shared);
selectMap.put(key18, shared);
selectMap.put(key19, shared);
selectMap.put(key20, shared);
selectMap.put(key21, shared);
selectMap.put(key22, shared);
selectMap.put(key23, shared);
selectMap.put(key24, shared);

// The masks are added in the order in which they are tried.
responseCodes.add(key25);
responseCodes.add(key26);
responseCodes.add(key27);
responseCodes.add(key28);
responseCodes.add(key29);
}

/**
 * Do an AND operation on the input byte array and clone check key.
 * @param clcdKey card data
 * @param input mask
 * @return result array
 */
private static byte[] maskBytes(byte[] clcdKey, byte[] input){
// The result is always 16 bytes, and positions past input.length stay zero.
byte[] mask = new byte[16];

    // If input is longer than 16 bytes or clcdKey is shorter than input, this throws
    // ArrayIndexOutOfBoundsException, which detectCloneCard catches. Example: with key26, a data
    // byte 5 of 0xAB gives 0xAB & 0xFF = 0xAB, while byte 0 becomes 0x00.
    for (int i=0; i<input.length; i++) {
        mask[i] = (byte)(input[i] & clcdKey[i]);
    }

    return mask;
}

/**
 * Look up the masked card data and return the name of the card from the map.
 * @param uuid masked card data
 * @return the card name, or an empty string if there is no match
 */
private static String lookupSelect(byte[] uuid) {
// Scans every key because Arrays.equals compares contents, whereas selectMap.get(uuid) would miss
// a key with equal contents. If several keys match, the name returned depends on HashMap iteration
// order.
for (byte[] key : selectMap.keySet())
{
if (Arrays.equals(uuid, key))
return selectMap.get(key);
}

// The empty string is the no-match signal that detectCloneCard tests with isEmpty.
return "";
}

/**
 * Masks the card data with each known clone pattern and looks the
 * result up in the table of known clones. The name of a detected
 * clone is logged.
 *<br/>
 * @param currentTagUUID for tag.
 * @return true if card detected as clone.
 * @throws CloneDetectedException
 */
public static boolean detectCloneCard(byte[] currentTagUUID) throws CloneDetectedException {
// A null or too-short currentTagUUID makes maskBytes throw; the catch below logs it, and the
// method then returns false.
try {
 for (final byte[] code : responseCodes) {
final byte[] masked = maskBytes(currentTagUUID, code);
    String cloneName = lookupSelect(masked);

    // Returns at the first mask that yields a name, so later masks are not tried.
    if (!cloneName.isEmpty()) {
    NxpLogUtils.d(decryptString(1875259411-(ViewConfiguration.getLongPressTimeout()>>16), "", "", (char)(59489-View.combineMeasuredStates(0, 0)), "").intern(),cloneName);
    return true;
    }
 }

return false;
}
catch(Exception e) {
float scrollFriction = ViewConfiguration.getScrollFriction();
// Logs the exception and its message, then falls through to return false.
NxpLogUtils.e(decryptString(1875259412-(scrollFriction>0f?1:(scrollFriction==0f?0:-1)), "", "", (char)(TextUtils.indexOf("", '0', 0)+59490), "").intern(),e.getMessage(),e);
}

return false;
}

/**
 * Checks the first byte of the given card data.
 *
 * @param prefix card data
 * @return true if the first byte is not 0x04.
 * @throws CloneDetectedException
 */
public static boolean checkNxpCard(byte[] prefix) throws CloneDetectedException {
// A null or empty prefix throws here, and nothing in this method catches it.
return prefix[0] != (byte) 0x04;
}

/**
 * Resets the three seeds; the static initializer calls this before any decryption.
 */
static void initState()
    {
    seedLong = 0L;
    seedInt = 0;
seedChar = '\u17d0';
    }

}
