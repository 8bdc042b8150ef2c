/*
 * Static Android helpers shared across the app, most of which reach the system through
 * WaiterPadApplication.getAppContext() instead of taking a context. They cover keyboard and view
 * enabling, debug-gated logging, top-of-screen custom toasts, slide animations driven through
 * layout params, log and image files under the external storage folder mPOS, hex and rounding
 * conversions, device description, and lookup of Adyen terminals from the user's app config. The
 * status service is started and stopped through a pair of methods that share the static
 * statusConnection, so stopGetCurrentStatusAlarm must follow startGetCurrentStatusAlarm to release
 * the binding. The repeating top-of-application alarm is likewise paired: the stop method rebuilds
 * a matching PendingIntent to cancel it.
 */
package com.renvanor.mpos.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.BluetoothWrapperActivity;
import com.renvanor.mpos.asynctasks.GetCurrentStatusService;
import com.renvanor.mpos.asynctasks.TopOfApplicationService;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.entities.DeviceInfo;
import com.renvanor.mpos.managers.ServiceUrlManager;
import com.renvanor.mpos.managers.UserManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils
{
  private static final long CHECK_TOP_ACTIVITY_INTERVAL_TIME = 1000L;
  /**
   * Tag passed to every android.util.Log call made by the log helpers below.
   */
  private static String TAG = "mPOS";
  /**
   * Binding created by startGetCurrentStatusAlarm on API 26 and above; it stays null on older
   * devices, and stopGetCurrentStatusAlarm clears it after unbinding.
   */
  private static ServiceConnection statusConnection;

  public static void hideSoftKeyBoard(View view)
  {
    // The window token identifies which window's input method to hide; with a null view the call
    // is skipped and nothing happens.
    if (view != null)
      ((InputMethodManager)WaiterPadApplication.getAppContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static void showSoftKeyBoard(View view)
  {
    if (view != null)
      ((InputMethodManager)WaiterPadApplication.getAppContext().getSystemService("input_method")).showSoftInput(view, 0);
  }

  public static void disableView(ImageView view, boolean disable)
  {
    // Relies on the ImageView's tag holding its original Drawable, set elsewhere before this is
    // called; a missing tag makes getTag() return null and the call fails.
    Drawable original;
    Drawable drawable;
    if (disable)
    {
      original = (Drawable)view.getTag();
      // A fresh drawable from the constant state, followed by mutate(), lets this copy carry its
      // own color filter without changing other drawables built from the same resource.
      drawable = original.getConstantState().newDrawable();
      drawable.mutate();
      // Multiplying by translucent white scales the image's alpha down, which makes it look faded
      // while it is disabled.
      drawable.setColorFilter(Color.parseColor("#77FFFFFF"), PorterDuff.Mode.MULTIPLY);
      view.setImageDrawable(drawable);
      view.setEnabled(false);
    }
    else
    {
      original = (Drawable)view.getTag();
      // Re-enabling also starts from the untouched tagged original, so no earlier filter survives
      // on the new copy.
      drawable = original.getConstantState().newDrawable();
      drawable.mutate();
      drawable.clearColorFilter();
      view.setImageDrawable(drawable);
      view.setEnabled(true);
    }
  }

  public static void disableView(View view, boolean disable)
  {
    if (disable)
    {
      // Unlike the ImageView overload, this one filters the view's existing background in place
      // and needs that background to be non-null.
      view.getBackground().setColorFilter(Color.parseColor("#77FFFFFF"), PorterDuff.Mode.MULTIPLY);
      view.setEnabled(false);
    }
    else
    {
      view.getBackground().clearColorFilter();
      view.setEnabled(true);
    }
  }

  public static boolean isTablet()
  {
    // The low four bits of screenLayout are the screen size class; 3 and above means large or
    // xlarge, which is treated as a tablet.
    return (0xF & WaiterPadApplication.getAppContext().getResources().getConfiguration().screenLayout) >= 3;
  }

  public static boolean isDeviceInLandcapeMode()
  {
    int rotation = ((WindowManager)WaiterPadApplication.getAppContext().getSystemService("window")).getDefaultDisplay().getRotation();
    // Rotation values 1 and 3 are the 90 and 270 degree turns, so only sideways rotations count as
    // landscape, whatever the device's natural orientation.
    return (rotation == 1) || (rotation == 3);
  }

  public static void logd(String message)
  {
    // Every log helper re-reads the DEBUG boolean resource on each call, so release builds with
    // DEBUG false emit nothing.
    if (WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.DEBUG))
      Log.d(TAG, message);
  }

  public static void logd(String message, Exception exception)
  {
    if (WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.DEBUG))
      Log.d(TAG, message, exception);
  }

  public static void logi(String message)
  {
    if (WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.DEBUG))
      Log.i(TAG, message);
  }

  public static void logw(String message)
  {
    if (WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.DEBUG))
      Log.w(TAG, message);
  }

  public static void loge(String message, Throwable throwable)
  {
    if (WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.DEBUG))
      Log.e(TAG, message, throwable);
  }

  public static void loge(String message)
  {
    if (WaiterPadApplication.getAppContext().getResources().getBoolean(R.bool.DEBUG))
      Log.e(TAG, message);
  }

  public static void showToast(String message)
  {
    // Each toast inflates its own custom_toast layout with no parent, so the text view is fresh
    // for every call.
    View view = ((LayoutInflater)WaiterPadApplication.getAppContext().getSystemService("layout_inflater")).inflate(R.layout.custom_toast, null);
    ((TextView)view.findViewById(R.id.toastText)).setText(message);
    Toast toast = new Toast(WaiterPadApplication.getAppContext());
    // Gravity 48 pins the toast to the top of the screen with no offset; duration 1 is the long
    // toast length.
    toast.setGravity(48, 0, 0);
    toast.setDuration(1);
    toast.setView(view);
    toast.show();
  }

  public static void showToastShort(String message)
  {
    View view = ((LayoutInflater)WaiterPadApplication.getAppContext().getSystemService("layout_inflater")).inflate(R.layout.custom_toast, null);
    ((TextView)view.findViewById(R.id.toastText)).setText(message);
    Toast toast = new Toast(WaiterPadApplication.getAppContext());
    toast.setGravity(48, 0, 0);
    toast.setDuration(1000);
    toast.setView(view);
    toast.show();
  }

  public static void showToast(String message, long duration)
  {
    View view = ((LayoutInflater)WaiterPadApplication.getAppContext().getSystemService("layout_inflater")).inflate(R.layout.custom_toast, null);
    ((TextView)view.findViewById(R.id.toastText)).setText(message);
    Toast toast = new Toast(WaiterPadApplication.getAppContext());
    toast.setGravity(48, 0, 0);
    // The long duration is narrowed to an int before being handed to the toast.
    toast.setDuration((int)duration);
    toast.setView(view);
    toast.show();
  }

  public static void startGetCurrentStatusAlarm()
  {
    // Checks the running services first, so repeated calls do not start a second copy of the
    // status service.
    if (!isServiceRunning(GetCurrentStatusService.class))
    {
      final Intent intent = new Intent(WaiterPadApplication.getAppContext(), GetCurrentStatusService.class);
      WaiterPadApplication.getAppContext().startService(intent);
      // From API 26 the started service is also bound with auto-create, and the connection is kept
      // in statusConnection so the stop method can unbind it.
      if (Build.VERSION.SDK_INT >= 26)
        WaiterPadApplication.getAppContext().bindService(intent, statusConnection = new ServiceConnection()
        {
          @Override
          public void onServiceConnected(ComponentName name, IBinder binder)
          {
          }

          @Override
          public void onServiceDisconnected(ComponentName name)
          {
          }
        }
        , 1);
    }
  }

  public static void startMakeApplicationTopAlarm()
  {
    Calendar calendar = Calendar.getInstance();
    // Adding zero seconds leaves the calendar at the current time, so the first alarm fires
    // immediately.
    calendar.add(13, 0);
    Intent intent = new Intent(WaiterPadApplication.getAppContext(), TopOfApplicationService.class);
    // The stop method must build this same service intent with request code 0 and these flags,
    // because the alarm is cancelled by matching an equal PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getService(WaiterPadApplication.getAppContext(), 0, intent, 134217728);
    ((AlarmManager)WaiterPadApplication.getAppContext().getSystemService("alarm")).setRepeating(0, calendar.getTimeInMillis(), 1000L, pendingIntent);
  }

  private static boolean isServiceRunning(Class<?> serviceClass)
  {
    // Asking for Integer.MAX_VALUE entries keeps the running-service list uncapped, and matching
    // is done on the fully qualified class name.
    for (ActivityManager.RunningServiceInfo info : ((ActivityManager)WaiterPadApplication.getAppContext().getSystemService("activity")).getRunningServices(2147483647))
    {
      if (serviceClass.getName().equals(info.service.getClassName()))
        return true;
    }
    return false;
  }

  public static boolean isActivityOnTop()
  {
    // Only the first of up to 15 tasks is inspected, and an empty task list yields an empty
    // package name, which makes the app check below false.
    List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)WaiterPadApplication.getAppContext().getSystemService("activity")).getRunningTasks(15);
    String packageName;
    if (!tasks.isEmpty())
      packageName = tasks.get(0).topActivity.getPackageName();
    else
      packageName = "";
    // System settings on top also counts while the Bluetooth wrapper activity is running
    return packageName.contains(WaiterPadApplication.getAppContext().getPackageName())
        || (packageName.contains("com.android.settings")
            && WaiterPadApplication.getIntance().getCurrentRunningActivity().getComponent().getClassName().equals(BluetoothWrapperActivity.class.getCanonicalName()));
  }

  public static void stopGetCurrentStatusAlarm()
  {
    Intent intent = new Intent(WaiterPadApplication.getAppContext(), GetCurrentStatusService.class);
    // A service that is both started and bound is only destroyed once it is unbound and stopped,
    // so the binding is released before stopService.
    if (statusConnection != null)
    {
      WaiterPadApplication.getAppContext().unbindService(statusConnection);
      statusConnection = null;
    }
    WaiterPadApplication.getAppContext().stopService(intent);
  }

  public static void stopMakeApplicationTopAlarm()
  {
    AlarmManager alarmManager = (AlarmManager)WaiterPadApplication.getAppContext().getSystemService("alarm");
    Intent intent = new Intent(WaiterPadApplication.getAppContext(), TopOfApplicationService.class);
    // The rebuilt PendingIntent equals the one from startMakeApplicationTopAlarm, which is what
    // lets cancel find and remove the repeating alarm.
    alarmManager.cancel(PendingIntent.getService(WaiterPadApplication.getAppContext(), 0, intent, 134217728));
  }

  /**
   * Deep copy by round-tripping the object through Java serialization, so every object reachable
   * from it must be Serializable.
   */
  @SuppressWarnings("unchecked")
  public static <T> T copy(T object)
  {
    try
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      ObjectOutputStream outputStream = new ObjectOutputStream(byteStream);
      outputStream.writeObject(object);
      outputStream.flush();
      outputStream.close();
      ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(byteStream.toByteArray()));
      return (T) inputStream.readObject();
    }
    catch (IOException e)
    {
      // A non-serializable member surfaces as an IOException here, and the method then returns
      // null instead of a copy.
      e.printStackTrace();
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static boolean isConnected()
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)WaiterPadApplication.getAppContext().getSystemService("connectivity");
    // Network type 1 is Wi-Fi, so only a Wi-Fi connection that is up or coming up counts; mobile
    // data alone returns false.
    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
    return (networkInfo != null) && ((networkInfo.isConnected()) || (networkInfo.isConnectedOrConnecting()));
  }

  public static Bitmap getCirlceCroppedBitmap(Bitmap bitmap)
  {
    // Output is a new ARGB_8888 bitmap the size of the source, so transparent corners can be kept.
    SoftReference reference = new SoftReference(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888));
    Canvas canvas = new Canvas((Bitmap)reference.get());
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    paint.setAntiAlias(true);
    // Alpha 0 makes the background fully transparent before the circle is drawn.
    canvas.drawARGB(0, 219, 219, 219);
    paint.setColor(-2368549);
    // The circle's radius is half the width, so for a non-square bitmap the crop is sized by the
    // width alone.
    canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
    // SRC_IN draws the source bitmap only where the circle has already been painted, leaving the
    // rest transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return (Bitmap)reference.get();
  }

  public static void makeFullScreenWindow(Context context, boolean noTitle)
  {
    // Feature 1 removes the title bar and must be requested before the activity sets its content
    // view.
    if (noTitle)
      ((Activity)context).requestWindowFeature(1);
    Activity activity = (Activity)context;
    // Flag 1024 hides the status bar and flag 128 keeps the screen on while this window is
    // visible.
    activity.getWindow().setFlags(1024, 1024);
    activity.getWindow().addFlags(128);
    changeLocale();
  }

  public static void changeLocale()
  {
    String language = Prefs.getKey("selected_language");
    // An empty stored language leaves the current locale unchanged.
    if (language.equals(""))
      return;
    Resources resources = WaiterPadApplication.getAppContext().getResources();
    Configuration configuration = resources.getConfiguration();
    Locale locale = new Locale(language);
    // Sets both the JVM default locale and the resources configuration, so formatting through
    // Locale.getDefault() follows the chosen language too.
    Locale.setDefault(locale);
    configuration.setLocale(locale);
    configuration.locale = locale;
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
  }

  /**
   * Unlike the no-argument overload, this changes only the resources configuration and leaves
   * Locale.getDefault() as it was.
   */
  public static void changeLocale(String language)
  {
    Resources resources = WaiterPadApplication.getAppContext().getResources();
    Configuration configuration = resources.getConfiguration();
    configuration.setLocale(new Locale(language));
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
  }

  public static int dpToPx(int dp)
  {
    // The product is truncated, not rounded: 10 dp at density 1.5 gives 15 px, but 3 dp gives 4.5
    // and returns 4.
    return (int)(dp * WaiterPadApplication.getAppContext().getResources().getDisplayMetrics().density);
  }

  public static int expand(View view)
  {
    // The view is made visible first so it can be measured; both measure specs are UNSPECIFIED,
    // which yields its natural height without parent limits.
    view.setVisibility(0);
    view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
    slideAnimator(0, view.getMeasuredHeight(), view, true).start();
    // The height returned is read before the animator has run, so it reflects the layout at call
    // time, not the expanded size.
    return view.getHeight();
  }

  public static int expandWidth(View view)
  {
    view.setVisibility(0);
    view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
    slideAnimator(0, view.getMeasuredWidth(), view, false).start();
    return view.getHeight();
  }

  public static void collapse(final View view)
  {
    // Animates from the current laid-out height to zero, and only at the end hides the view with
    // GONE so it stops taking space.
    ValueAnimator animator = slideAnimator(view.getHeight(), 0, view, true);
    animator.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationCancel(Animator animation)
      {
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
        view.setVisibility(8);
      }

      @Override
      public void onAnimationRepeat(Animator animation)
      {
      }

      @Override
      public void onAnimationStart(Animator animation)
      {
      }
    });
    animator.start();
  }

  public static void collapseWidth(final View view)
  {
    ValueAnimator animator = slideAnimator(view.getWidth(), 0, view, false);
    animator.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationCancel(Animator animation)
      {
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
        view.setVisibility(8);
      }

      @Override
      public void onAnimationRepeat(Animator animation)
      {
      }

      @Override
      public void onAnimationStart(Animator animation)
      {
      }
    });
    animator.start();
  }

  public static ValueAnimator slideAnimator(int start, int end, final View view, final boolean heightExpand)
  {
    // Each frame writes the animated integer into the view's layout params and re-applies them,
    // which forces a relayout at that size.
    ValueAnimator animator = ValueAnimator.ofInt(new int[] { start, end });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator)
      {
        int value = ((Integer)valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (heightExpand)
          layoutParams.height = value;
        else
          layoutParams.width = value;
        view.setLayoutParams(layoutParams);
      }
    });
    return animator;
  }

  public static String getMacAddress()
  {
    try
    {
      // Only the interface named wlan0 is used; if none exists the loop ends and an empty string
      // is returned.
      for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
      {
        if (!networkInterface.getName().equalsIgnoreCase("wlan0"))
          continue;
        byte[] hardwareAddress = networkInterface.getHardwareAddress();
        if (hardwareAddress == null)
          return "";
        StringBuilder builder = new StringBuilder();
        for (byte b : hardwareAddress)
          builder.append(Integer.toHexString(b & 0xFF) + ":");
        if (builder.length() > 0)
          builder.deleteCharAt(-1 + builder.length());
        return builder.toString();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "";
  }

  public static InputStream readFromLogFile()
  {
    if (Environment.getExternalStorageDirectory().exists())
    {
      Calendar.getInstance();
      // The file name is today's date as two-digit day and month plus four-digit year, followed by
      // _mPOS_log.txt in the mPOS/log folder.
      String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
      File logDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "/mPOS/log/");
      String fileName = date + "_mPOS_log.txt";
      File logFile = new File(logDir, fileName);
      try
      {
        StringBuffer buffer = fileToString(logFile);
        // A missing or unreadable file makes fileToString return null, so this returns null;
        // otherwise the text is re-encoded with the platform default charset.
        if (buffer != null)
          return new ByteArrayInputStream(buffer.toString().getBytes());
      }
      catch (NullPointerException e)
      {
      }
    }
    return null;
  }

  public static StringBuffer readLogFile()
  {
    if (Environment.getExternalStorageDirectory().exists())
    {
      String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
      File logDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "/mPOS/log/");
      String fileName = date + "_mPOS_log.txt";
      File logFile = new File(logDir, fileName);
      try
      {
        // Returns null when external storage is absent or the file cannot be read, and an empty
        // buffer for an empty file.
        return fileToString(logFile);
      }
      catch (NullPointerException e)
      {
        return null;
      }
    }
    return null;
  }

  public static StringBuffer fileToString(File file)
  {
    StringBuffer buffer = new StringBuffer();
    try
    {
      // Reads line by line and appends a newline after every line, so the result always ends with
      // one and line endings become plain newlines.
      BufferedReader reader = new BufferedReader(new FileReader(file));
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        buffer.append(line);
        buffer.append('\n');
      }
      reader.close();
      return buffer;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // Any read failure, including a missing file, is reported as null rather than an exception.
      return null;
    }
  }

  public static void clearLogFile()
  {
    File storageDir = Environment.getExternalStorageDirectory();
    if (storageDir.exists())
    {
      Calendar calendar = Calendar.getInstance();
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
      File logFile = new File(storageDir, "/mPOS/log/" + dateFormat.format(calendar.getTime()) + "_mPOS_log.txt");
      // Deleting and re-creating leaves an empty file for today; creation fails with an
      // IOException when the log folder does not exist.
      logFile.delete();
      try
      {
        logFile.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  public static String roundValue(double value)
  {
    // DecimalFormat uses the default locale, which may give a comma separator; replacing it makes,
    // for example, 3.5 always come out as 3.50.
    return new DecimalFormat("#0.00").format(value).replace(",", ".");
  }

  public static double roundValue(double value, int places)
  {
    // Scales, rounds to the nearest long and scales back: 3.14159 with 2 places gives factor 100,
    // then 314.159 rounds to 314, giving 3.14.
    double factor = (long)Math.pow(10.0D, places);
    return Math.round(factor * value) / factor;
  }

  public static Bitmap decodeSampledBitmapFromResource(byte[] data, int reqWidth, int reqHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first decode only fills in the image's dimensions without allocating pixels; the second
    // uses the computed sample size to decode a reduced bitmap.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(data, 0, data.length, options);
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
  }

  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    int sampleSize = 1;
    // An image already within both requested sizes keeps sample size 1. Example: 4000 by 3000 for
    // 1000 by 750 halves to 2000 by 1500, 2000 > 1000 and 1500 > 750 doubles to 2, then 750 is not
    // above 750, so 2 is returned.
    if ((height > reqHeight) || (width > reqWidth))
    {
      int halfHeight = height / 2;
      int halfWidth = width / 2;
      // Largest power of two that keeps both sides above the requested size
      while ((halfHeight / sampleSize > reqHeight) && (halfWidth / sampleSize > reqWidth))
        sampleSize *= 2;
    }
    return sampleSize;
  }

  public static long getMemoryUsage()
  {
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    ((ActivityManager)WaiterPadApplication.getAppContext().getSystemService("activity")).getMemoryInfo(memoryInfo);
    // availMem is the system's free memory in bytes, so this is free memory in whole MiB, not the
    // app's own use; 1610612736 bytes gives 1536.
    return memoryInfo.availMem / 1048576L;
  }

  public static void saveUserProfilePicToFile(Bitmap bitmap)
  {
    FileOutputStream stream = null;
    try
    {
      stream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/mPOS/" + "userprofile.png");
      // PNG is lossless, so the quality value 90 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        // If the file could not be opened the stream is still null; the resulting exception from
        // close is swallowed by the Throwable catch.
        stream.close();
      }
      catch (Throwable ignored)
      {
      }
    }
  }

  public static String getDeviceName()
  {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    // The check is case-sensitive, so a model already prefixed with the manufacturer is not
    // repeated, while a lower-case manufacturer is joined and capitalized, as in samsung with
    // SM-G900 giving Samsung SM-G900.
    if (model.startsWith(manufacturer))
      return capitalize(model);
    return capitalize(manufacturer) + " " + model;
  }

  private static String capitalize(String text)
  {
    if ((text == null) || (text.length() == 0))
      return "";
    char first = text.charAt(0);
    // Only the first character is changed; the rest of the text is kept as given.
    if (Character.isUpperCase(first))
      return text;
    return Character.toUpperCase(first) + text.substring(1);
  }

  public static void writeToFile(String request, String response)
  {
    File logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mPOS/log/");
    logDir.mkdirs();
    // One file per device name and current date, opened in append mode so each call adds a request
    // and response pair separated by star lines.
    File logFile = new File(logDir, "ReqRes - " + getDeviceName() + " - " + DateUtils.getCurrentDate() + ".txt");
    try (FileOutputStream fileStream = new FileOutputStream(logFile, true))
    {
      OutputStreamWriter writer = new OutputStreamWriter(fileStream);
      writer.append("\n\n********************\n");
      writer.append(request);
      writer.append("\n********************\n");
      writer.append(response);
      // Closing the writer flushes its buffered text; the surrounding try-with-resources also
      // closes the underlying stream.
      writer.close();
      return;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public static DeviceInfo getDeviceInfo()
  {
    String versionName;
    try
    {
      versionName = WaiterPadApplication.getAppContext().getPackageManager().getPackageInfo(WaiterPadApplication.getAppContext().getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      // If the package cannot be found the version name falls back to an empty string instead of
      // failing.
      versionName = "";
    }
    DeviceInfo deviceInfo = new DeviceInfo();
    deviceInfo.setFullName("");
    deviceInfo.setEmail(getEmailId());
    deviceInfo.setUserName("");
    deviceInfo.setAppname(WaiterPadApplication.getAppContext().getString(R.string.app_name));
    deviceInfo.setAppPackage(WaiterPadApplication.getAppContext().getPackageName());
    // The installation date is the current time in milliseconds at each call, as a string, and the
    // build number is fixed at 1.
    deviceInfo.setInstallationDate(String.valueOf(System.currentTimeMillis()));
    deviceInfo.setWsdlVersion(Prefs.getKey("wsdl_version"));
    deviceInfo.setDeviceName(Build.MODEL + "-" + Build.BRAND);
    deviceInfo.setMacaddress(getMacAddress());
    deviceInfo.setDeviceOs("Android " + Build.VERSION.RELEASE);
    deviceInfo.setCountry(Locale.getDefault().getCountry());
    deviceInfo.setLanguage(Locale.getDefault().getLanguage());
    deviceInfo.setVersion(versionName);
    deviceInfo.setMakeBy(Build.MANUFACTURER);
    deviceInfo.setBuildNo("1");
    return deviceInfo;
  }

  private static String getEmailId()
  {
    // Returns the name of the first Google account on the device, or an empty string when there is
    // none.
    Account[] accounts = AccountManager.get(WaiterPadApplication.getAppContext()).getAccountsByType("com.google");
    if ((accounts.length > 0) && (accounts[0].name != null))
      return accounts[0].name;
    return "";
  }

  public static String isWiFiConnected()
  {
    NetworkInfo networkInfo = ((ConnectivityManager)WaiterPadApplication.getAppContext().getSystemService("connectivity")).getActiveNetworkInfo();
    // Type 1 is Wi-Fi; any other active network, and also having no active network at all, is
    // reported as Mobile.
    if ((networkInfo != null) && (networkInfo.getType() == 1))
      return "Wi-Fi";
    return "Mobile";
  }

  public static int getLineNumber()
  {
    // Reads the frame at index 3 of the current thread's stack trace, so the result depends on how
    // many frames the runtime places above the caller.
    return Thread.currentThread().getStackTrace()[3].getLineNumber();
  }

  public static String getDeviceInfo2()
  {
    return Build.MANUFACTURER + " (" + Build.MODEL + ") OS : " + Build.VERSION.RELEASE + " (" + getVersionCodeName() + ")";
  }

  private static String getVersionCodeName()
  {
    // Scans the public int constants of Build.VERSION_CODES by reflection and returns the name of
    // the first whose value equals the running SDK level, or an empty string.
    for (Field field : Build.VERSION_CODES.class.getFields())
    {
      try
      {
        if (field.getInt(null) == Build.VERSION.SDK_INT)
          return field.getName();
      }
      catch (Exception e)
      {
      }
    }
    return "";
  }

  public static String getEmployeeImageUrl(String imageName)
  {
    String baseUrl;
    // Every occurrence of json in the service URL is removed to form the base of the image URL.
    if (ServiceUrlManager.getInstance().getServiceUrl().contains("json"))
      baseUrl = ServiceUrlManager.getInstance().getServiceUrl().replace("json", "");
    else
      baseUrl = null;
    // The path is built from the employee image segment, the stored shop id and the image name.
    return baseUrl + "/WebShopImageService.svc/" + Global.URL_EMP_PERSON + "/" + Prefs.getKey("shopid") + "/" + imageName;
  }

  public static byte[] hexStringToByteArray(String hex)
    throws IllegalArgumentException
  {
    int length = hex.length();
    // An odd length throws before any work; otherwise each pair of digits becomes one byte, so 1F
    // gives 16 from the high digit plus 15, which is 31.
    if (length % 2 == 1)
      throw new IllegalArgumentException("Hex string must have even number of characters");
    byte[] bytes = new byte[length / 2];
    for (int index = 0; index < length; index += 2)
    {
      int high = Character.digit(hex.charAt(index), 16) << 4;
      int low = Character.digit(hex.charAt(index + 1), 16);
      bytes[index / 2] = (byte)(high + low);
    }
    return bytes;
  }

  public static String byteArrayToHexString(byte[] bytes)
  {
    if (bytes == null)
      return "";
    int length = bytes.length;
    byte[] copy = new byte[length];
    System.arraycopy(bytes, 0, copy, 0, bytes.length);
    // Output is upper-case with exactly two characters per byte, so byte -1 becomes FF; a null
    // array gives an empty string.
    char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    char[] chars = new char[length * 2];
    for (int index = 0; index < length; index++)
    {
      int value = copy[index] & 0xFF;
      int position = index * 2;
      chars[position] = hexDigits[(value >>> 4)];
      chars[(position + 1)] = hexDigits[(value & 0xF)];
    }
    return new String(chars);
  }

  public static String convertHexToString(String hex)
  {
    StringBuilder builder = new StringBuilder("");
    int index = 0;
    while (index < hex.length())
    {
      int end = index + 2;
      // Each two hex digits become one character, so 4142 gives AB; an odd length makes the last
      // substring run past the end and throws.
      builder.append((char)Integer.parseInt(hex.substring(index, end), 16));
      index = end;
    }
    return builder.toString();
  }

  private static AdyenData getAdyenData()
  {
    // Walks the user's app config to its Adyen data on every call, so each helper below reads the
    // current config.
    return UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
  }

  public static boolean isAdyenAvailable()
  {
    // Available only when Adyen data exists and lists at least one terminal.
    return (getAdyenData() != null) && (getAdyenData().getAdyenTerminal().getTerminals().size() > 0);
  }

  public static ArrayList<AdyenTerminal> getAdyenTerminals()
  {
    if (getAdyenData() != null)
      return getAdyenData().getAdyenTerminal().getTerminals();
    return null;
  }

  public static AdyenTerminal findTerminalFromSerialNo(String serialNo)
  {
    if ((getAdyenTerminals() != null) && (!getAdyenTerminals().isEmpty()))
    {
      // A null or empty serial falls back to the first configured terminal, a serial with no match
      // returns null, and with no terminals null is returned.
      if ((serialNo == null) || (serialNo.isEmpty()))
        return (AdyenTerminal)getAdyenTerminals().get(0);
      for (AdyenTerminal terminal : getAdyenTerminals())
      {
        if (terminal.getTerminalSerialNo().equals(serialNo))
          return terminal;
      }
    }
    return null;
  }

  public static AdyenTerminal getSelectedAdyenTerminal()
  {
    // Looks up the terminal by the serial stored under selected_adyen_terminal, so an empty stored
    // value selects the first terminal.
    return findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal"));
  }
}
