/*
 * Singleton helper for the keyboard app's screens: it stores settings in an encrypted file,
 * fetches a remote ad config and swaps banners, drives the soft keyboard and input-method checks,
 * and opens links, mail and store pages. Settings go through getSetting and saveSetting into
 * readEncryptedFile and writeSettingFile, which name the file by a hash and key it with
 * getKeyHash. initAds stores the activity in the shared field, adds an AdView banner, then starts
 * FetchUrlTask, whose result reaches applyAdConfig on the main thread. setupKeyboardToggle and
 * KeyboardToggleListener share the FAB's tag to know whether the keyboard is showing. Most methods
 * swallow exceptions and return a default.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.my.MyImageLoader;
import com.melrato.keyboard.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import data.store.KeyValueMap;

public class KeyboardHelper {
    /**
     * Shared instance, created lazily by getInstance and reached from listeners and the banner
     * click handler.
     */
    public static KeyboardHelper instance = null;
    /**
     * Set by initAds and read by FetchUrlTask.onPostExecute, so initAds must run before the task's
     * result is applied.
     */
    public Activity activity;

    /**
     * Starts cls with a fade transition; context must be an Activity, otherwise the cast throws
     * after the new activity has been started and only the transition is lost.
     */
    public void launchActivity(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent(context, cls);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    /**
     * Undoes a running per-character shift: the first shift comes from computeShift of the decimal
     * hash of the package name, and each next shift is computeShift of the previous shift's
     * decimal text, so characters must be processed in order from the start. Any exception returns
     * an empty string.
     */
    public String decrypt(Context con, String msg) {
        try {
            int sum1 = computeShift(con, String.valueOf(computeHash(con, con.getPackageName())));
            char[] msgArr = msg.toCharArray();
            for (int i = 0; i < msgArr.length; i++) {
                // Char subtraction wraps modulo 65536, so a shift larger than the code point
                // yields a high char rather than failing.
                char newChar = (char) (msgArr[i] - sum1);
                sum1 = computeShift(con, String.valueOf(sum1));
                msgArr[i] = newChar;
            }
            return String.valueOf(msgArr);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Returns the stored value for id, or "0" when the file is missing or unreadable, the key is
     * absent, or parsing throws; getLanguageList tests for that "0".
     */
    public String getSetting(Context con, String id) {
        try {
            String settingContent = readEncryptedFile(con, "setting");
            if (settingContent.length() > 0) {
                KeyValueMap setting = new KeyValueMap(settingContent);
                if (setting.map.containsKey(id))
                    return setting.get(id);
            }
        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
        return "0";
    }

    /**
     * Rewrites the whole map each time: reads and parses the current file, or starts empty, puts
     * the value, then writes everything back encrypted.
     */
    public void saveSetting(Context con, String id, String value) {
        try {
            String settingContent = readEncryptedFile(con, "setting");
            KeyValueMap setting;
            if (settingContent.length() > 0) {
                setting = new KeyValueMap(settingContent);
            } else {
                setting = new KeyValueMap();
            }
            setting.put(id, value);
            writeSettingFile(con, "setting", setting.toString());
        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    /**
     * Polynomial hash over text with the package-derived base sumPackageChars(2, 4); int overflow
     * wraps, so the result can be negative, and empty text gives 0. Example: with base 10, "ab"
     * gives (0*10+97)*10+98 = 1068.
     */
    public final int computeHash(Context con, String text) {
        int sum = 0;
        int len = text.length();
        if (len > 0) {
            int index = 0;
            char[] key = text.toCharArray();
            for (int i = 0; i < len; i++) {
                sum = (sum * (int) sumPackageChars(con, 2, 4)) + key[index++];
            }
        }
        return sum;
    }

    // Derives the per-character shift used by decrypt from the text's hash and package name sums
    public final int computeShift(Context con, String text) {
        double hash = computeHash(con, text);
        double multiplier = sumPackageChars(con, 2, 4);
        double offset = sumPackageChars(con, 4, 6);
        // modulus and divisor are the same sum, so (x % modulus) / divisor lies in (-1, 1) and the
        // shift stays strictly between -factor and factor; a negative hash gives a negative shift.
        double modulus = sumPackageChars(con, 0, 3);
        double divisor = sumPackageChars(con, 0, 3);
        double factor = sumPackageChars(con, 1, 2);
        // Example: x = 250, modulus = divisor = 100, factor = 40 gives 50 / 100 * 40 = 20; the int
        // cast truncates toward zero.
        return (int) ((hash * multiplier + offset) % modulus / divisor * factor);
    }

    /**
     * Reads the hash-named file, trims each line and joins them with no separator, then decrypts
     * with getKeyHash; returns an empty string if the file is absent or any step fails.
     */
    public String readEncryptedFile(Context con, String fileName) {
        StringBuilder lines;
        String content = "";
        try {
            File file = getSettingFile(con, fileName);
            if (file != null && file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                BufferedReader reader = new BufferedReader(isr);
                lines = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Trimming removes line breaks and edge whitespace, so the stored ciphertext
                    // must not depend on them.
                    lines.append(line.trim());

                }
                reader.close();
                fis.close();
                String encrypted = lines.toString();
                String key = getKeyHash(con);
                try {
                    content = CryptoHelper.decrypt(encrypted, key);
                } catch (Exception e) {
                    String message = "";
                    message += e.getMessage();
                }
            }

        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }

        return content;
    }

    /**
     * Encrypts text with getKeyHash and overwrites the file. The output stream is opened,
     * truncating the file, before encryption runs, so if encryption throws the file is left empty
     * and later reads return an empty string.
     */
    public void writeSettingFile(Context con, String fileName, String text) {
        try {
            File file = getSettingFile(con, fileName);

            if (file != null) {
                Writer fileWriter = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file), "UTF-8"));
                String key = getKeyHash(con);
                String enc_text = "";
                try {
                    enc_text = CryptoHelper.encrypt(text, key);
                } catch (Exception e) {
                    String message = "";
                    message += e.getMessage();
                }
                fileWriter.write(enc_text);
                fileWriter.close();
            }
        } catch (Exception e) {
            String message = "";
            message += e.getMessage() + "-";

        }
    }

    /**
     * The key is the package name's decimal hashCode repeated four times and cut to 32 characters;
     * the hash text needs at least 8 characters (a minus sign counts), or substring throws.
     */
    public String getKeyHash(Context con) {
        String text = "";
        for (int i = 0; i < 4; i++) {
            text += con.getPackageName().hashCode();
        }
        return text.substring(0, 32);
    }

    public File getSettingFile(Context con, String fileName) {
        if (fileName != null) {
            // Stored in the app's internal files directory under the decimal hashCode of fileName,
            // so "setting" always maps to the same file; a null name gives null, which both
            // callers skip.
            return new File(con.getFilesDir(), "" + fileName.hashCode());
        }
        return null;
    }

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static KeyboardHelper getInstance() {
        if (instance == null) {
            instance = new KeyboardHelper();
        }
        return instance;
    }

    /**
     * Inner, non-static task, so onPostExecute can read the enclosing helper's activity field.
     */
    public class FetchUrlTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urlBaseString) {
            BufferedReader br = null;
            URL url = null;
            HttpURLConnection connection = null;
            StringBuffer stringBuff = null;
            try {
                // Downloads urlBaseString[0] with a plain GET, adding a newline after each line; a
                // malformed URL or I/O error returns null, and the finally block disconnects and
                // closes the reader in both cases.
                url = new URL(urlBaseString[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                br = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                stringBuff = new StringBuffer();
                String line = "";
                while ((line = br.readLine()) != null) {
                    // Read line by line string value
                    stringBuff.append(line + "\n");
                }
                return stringBuff.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so applyAdConfig may change views; a null result is ignored
            // there.
            applyAdConfig(activity, result);
        }
    }

    /**
     * Expects a JSON object with the three keys from SettingKeys.keys. A missing key throws, is
     * swallowed, and nothing is shown. Type "1" means a banner ad, and any other type means the
     * image banner.
     */
    public final void applyAdConfig(Activity activity, String configString) {
        try {
            if (configString != null && configString.length() > 0) {
                JSONObject jsonObject = new JSONObject(configString);
                String adType = jsonObject.getString(SettingKeys.keys[13]);
                String adImage = jsonObject.getString(SettingKeys.keys[14]);
                String adLink = jsonObject.getString(SettingKeys.keys[15]);
                // The config's banner takes the place of the AdView that initAds added.
                RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.relative_banner);
                // Walks backwards so removing a child does not shift the indices still to be
                // visited.
                for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                    if (layout.getChildAt(i) instanceof AdView) {
                        layout.removeViewAt(i);
                    }
                }
                // Type "1" adds a fresh AdView through loadBannerAd rather than keeping the one
                // just removed.
                if (adType.equals("1")) {
                    loadBannerAd(activity);
                } else {
                    loadBannerImage(activity, adImage, adLink);
                }
            }

        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    public void hideKeyboard(Activity activity) {
        String msg = "";
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // The window token comes from the focused view; with nothing focused the keyboard is
            // left as it is.
            View focus = activity.getCurrentFocus();
            if (focus != null)
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } catch (Exception ex) {
            msg += ex.getMessage();
        }
    }

    public void toggleKeyboard(Activity activity) {
        String msg = "";
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flips the soft keyboard: showing uses SHOW_FORCED, and hiding passes
            // HIDE_IMPLICIT_ONLY.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception ex) {
            msg += ex.getMessage();
        }
    }

    /**
     * Records the activity for FetchUrlTask, adds a default banner right away, then fetches the
     * remote config from the URL in SettingKeys.keys[12].
     */
    public void initAds(Activity activity) {
        try {
            this.activity = activity;
            loadBannerAd(activity);
            String adUrl = SettingKeys.keys[12];
            // Runs after the banner ad has been requested; the fetched config replaces that AdView.
            new FetchUrlTask().execute(adUrl);

        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    public int getNavigationBarHeight(Context context) {
        try {
            Resources resources = context.getResources();
            // Looks up the platform dimension by name; an id of 0 means the platform has none, and
            // the method returns 0.
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                return resources.getDimensionPixelSize(id);
            }
        } catch (Resources.NotFoundException ex) {
            String msg = "";
            msg += ex.getMessage();
        }
        return 0;
    }

    public String charToString(int code) {
        //a to z - 97 to 122 : A-Z - 65 - 90
        char mychar = (char) (code);
        return String.valueOf(mychar);
    }

    /**
     * Fixed prefix assembled from char codes; openLink puts it in front of links that neither
     * start with it nor contain "://".
     */
    public String getHttpScheme() {
        return charToString(104) + charToString(116) + charToString(116) + charToString(112) +
                charToString(58) + charToString(47) + charToString(47);
    }

    public void openLink(Context con, String url) {
        try {
            // Links whose lowercase form contains a fixed three-character marker, and that differ
            // from another fixed char-code string, get the getHttpScheme prefix if they lack a
            // scheme and open with ACTION_VIEW; all other links open as given with
            // FLAG_ACTIVITY_NEW_TASK. A null url throws and is swallowed.
            if (url.toLowerCase().contains(charToString(119) + charToString(119) + charToString(119))) {
                if (!url.equals(charToString(110) + charToString(111) + charToString(110) + charToString(101))) {
                    // A url containing "://" anywhere is left unchanged, whatever scheme it has.
                    if (!url.startsWith(getHttpScheme()) && !url.contains("://")) {
                        url = getHttpScheme() + url;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    con.startActivity(i);
                }
            } else {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK lets this launch work when con is not an Activity,
                    // such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    con.startActivity(intent);

                } catch (Exception ex) {
                    String msg = "";
                    msg += ex.getMessage();
                }
            }
        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }

    }

    /**
     * Builds the language labels to show. With no saved value (getSetting's "0") both labels are
     * returned; otherwise the saved value is parsed as a nested KeyValueMap and each label is
     * added only when its flag equals "1". An exception stops the scan and returns what was added
     * so far.
     */
    public ArrayList<String> getLanguageList(Context con) {
        ArrayList<String> list = new ArrayList<>();

        try {
            String displayLanguage = getSetting(con, SettingKeys.keys[4]);
            if (displayLanguage.equals("0")) {
                list.add(con.getString(R.string.english));
                list.add(con.getString(R.string.khmer));
            } else {
                KeyValueMap setting = new KeyValueMap(displayLanguage);
                String showEnglish = setting.get(SettingKeys.keys[5]);
                if (showEnglish.equals("1"))
                    list.add(con.getString(R.string.english));
                String showKhmer = setting.get(SettingKeys.keys[6]);
                if (showKhmer.equals("1"))
                    list.add(con.getString(R.string.khmer));
            }

        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
        return list;
    }

    /**
     * Shows the iv_banner image loaded from image_src and makes a tap on it open url through
     * openLink with this activity.
     */
    public final void loadBannerImage(Activity activity, String image_src, String url) {
        try {
            ImageView imageBanner = (ImageView) activity.findViewById(R.id.iv_banner);
            MyImageLoader.getInstance().setImage(imageBanner, image_src, null,
                    0, 0, -1, 0, 0);
            imageBanner.setVisibility(View.VISIBLE);
            imageBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardHelper.getInstance().openLink(activity, url);
                }
            });

        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    /**
     * Appends a new SMART_BANNER AdView with the unit id from SettingKeys.keys[16] to
     * relative_banner and requests an ad; every call adds another view, which applyAdConfig
     * removes by type.
     */
    public final void loadBannerAd(Activity activity) {
        try {
            RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.relative_banner);
            AdView adViewForBanner = new AdView(activity);
            adViewForBanner.setAdUnitId(SettingKeys.keys[16]);
            adViewForBanner.setAdSize(AdSize.SMART_BANNER);
            layout.addView(adViewForBanner);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewForBanner.loadAd(adRequest);

        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    /**
     * Dims the view to half opacity while pressed and restores it on release or cancel.
     */
    public void setupTouchFade(final View target) {
        try {
            target.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Reduce the alpha level to 50%
                            fadeView(target, 0.5f);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Set the alpha level back to normal (100%)
                            fadeView(target, 1f);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own click
                    // listener still fires.
                    return false;
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Changes only the drawn opacity through an animation held after it ends; the view's alpha
     * property stays as it was.
     */
    public void fadeView(View view, float value) {
        try {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0); // Make animation instant
            alpha.setFillAfter(true); // Tell it to persist after the animation ends
            view.startAnimation(alpha);
        } catch (Exception ex) {
        }
    }

    /**
     * The transition is overridden right after finish so closing uses a fade; con must be an
     * Activity, or the cast throws and nothing happens.
     */
    public void finishWithFade(Context con) {
        try {
            ((Activity) con).finish();
            ((Activity) con).overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    public void showKeyboardPicker(Context context) {
        String msg = "";
        try {
            InputMethodManager imeManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Opens the system input-method chooser; KeyboardToggleListener uses it when this
            // keyboard is enabled but not the default.
            imeManager.showInputMethodPicker();
        } catch (Exception ex) {
            msg += ex.getMessage();
        }
    }

    /**
     * Joins asset lines with no separator, so line breaks are lost; on an I/O error it returns
     * what was read so far, or an empty string if the asset could not be opened.
     */
    public String readAssetFile(Context con, String fileName) {
        BufferedReader in = null;
        String msg = "";
        String ret_Str = "";

        try {
            String line;
            in = new BufferedReader(new InputStreamReader(con.getAssets().open(fileName), "UTF-8"));
            while ((line = in.readLine()) != null)
                ret_Str += line;

        } catch (IOException e) {
            msg += e.getMessage();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    msg += e.getMessage() + "";
                }
            }
        }
        return ret_Str;
    }

    /**
     * Scans installed packages for the one named by R.string.gmail; if found it starts a SENDTO
     * intent whose data is getMailtoPrefix plus email, with empty subject and body, otherwise it
     * opens that package's store page.
     */
    public void sendEmail(Context con, String email) {
        try {
            boolean isGmailInstalled = false;
            String gmailPackageName = con.getString(R.string.gmail);
            final PackageManager pm = con.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            // A null package list counts as not installed, which leads to the store page.
            if (packages == null) {
                isGmailInstalled = false;
            } else {
                if (gmailPackageName != null)
                    for (PackageInfo packageInfo : packages) {
                        if (gmailPackageName.equals(packageInfo.packageName)) {
                            isGmailInstalled = true;
                            break;
                        }
                    }
            }

            if (isGmailInstalled) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType(getTextPlainType());
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                emailIntent.setData(Uri.parse(getMailtoPrefix() + email));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                con.startActivity(emailIntent);
            } else {
                openInPlayStore(con, con.getString(R.string.gmail));
            }

        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    /**
     * Pins the intent to the package named by R.string.googleplay with R.string.market plus
     * packageName as data; if that app cannot handle it, startActivity throws and nothing opens.
     */
    public void openInPlayStore(Context con, String packageName) {
        try {
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW);
            gotoMarket.setPackage(con.getString(R.string.googleplay));
            gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            gotoMarket.setData(Uri.parse(con.getString(R.string.market) + packageName));
            con.startActivity(gotoMarket);
        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
    }

    /**
     * Type string assembled from char codes; sendEmail sets it on the mail intent.
     */
    public final String getTextPlainType() {
        return charToString(116) + charToString(101) + charToString(120) + charToString(116) + charToString(47) +
                charToString(112) + charToString(108) + charToString(97) + charToString(105) + charToString(110);
    }

    /**
     * Prefix assembled from char codes; sendEmail places it before the address to form the intent
     * data.
     */
    public final String getMailtoPrefix() {
        return charToString(109) + charToString(97) + charToString(105) + charToString(108) + charToString(116) + charToString(111) + charToString(58);
    }

    /**
     * Sums package name chars from start to the end of the name; end only matters when it equals
     * start, which limits the sum to the char at start. Example: for "ab.cd" with start 2, end 4
     * the sum is 46+99+100 = 245. A start at or past the length gives 0.
     */
    public final long sumPackageChars(Context context, int start, int end) {
        String packageName = context.getPackageName();
        long result = 0;
        for (int i = start; i < packageName.length(); i++) {
            result += packageName.charAt(i);
            if (start == end) {
                break;
            }
        }
        return result;
    }
    /**
     * Wires the FAB to KeyboardToggleListener and watches every layout pass of the coordinator to
     * detect the soft keyboard. When the hidden part of the window exceeds 15% of the root height,
     * the FAB shows the close icon, the demo EditText and line appear and take focus, and the
     * banner is hidden; otherwise all of this is reversed.
     */
    public void setupKeyboardToggle(Activity activity) {
        try {
            FloatingActionButton fab = (FloatingActionButton) activity.findViewById(R.id.fab_keyboard);
            final EditText edtDemo = activity.findViewById(R.id.edt_demo);
            final View viewLine = activity.findViewById(R.id.view_line);
            final RelativeLayout relativeBanner = activity.findViewById(R.id.relative_banner);
            fab.setOnClickListener(new KeyboardToggleListener(KeyboardHelper.this, activity, fab));

            final View coordinator = activity.findViewById(R.id.coordinator);
            final FloatingActionButton finalFab = fab;
            coordinator.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            coordinator.getWindowVisibleDisplayFrame(r);
                            int screenHeight = coordinator.getRootView().getHeight();
                            // Example: root height 2000 and visible bottom 1500 leave 500 hidden,
                            // above the 300 limit, so the keyboard counts as shown; a bottom of
                            // 1800 leaves 200 and counts as hidden.
                            if ((screenHeight - r.bottom) > screenHeight * 0.15) { // if more than 15% of the screen, its probably a keyboard...
                                finalFab.setImageResource(R.drawable.img_close);
                                // The tag holds the drawable id; KeyboardToggleListener casts it
                                // to int to choose hide or toggle, so a layout pass must set it
                                // before the first click.
                                finalFab.setTag(R.drawable.img_close);
                                edtDemo.setVisibility(View.VISIBLE);
                                edtDemo.requestFocus();
                                viewLine.setVisibility(View.VISIBLE);
                                relativeBanner.setVisibility(View.GONE);
                            } else {
                                finalFab.setImageResource(R.drawable.img_keyboard);
                                finalFab.setTag(R.drawable.img_keyboard);
                                edtDemo.setVisibility(View.GONE);
                                viewLine.setVisibility(View.GONE);
                                relativeBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception ex) {
            String message = ex.getMessage() + "";
        }
    }
    /**
     * Hides the keyboard, then toggles it 500 ms later through a Handler on the calling thread's
     * Looper; a thread without a Looper makes the Handler constructor throw, and that is
     * swallowed.
     */
    public void showKeyboardDelayed(Activity activity) {
        String message = "";
        try {
            KeyboardHelper.getInstance().hideKeyboard(activity);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardHelper.getInstance().toggleKeyboard(activity);
                }
            }, 500);
        } catch (Exception ex) {
            message += ex.getMessage() + "";
        }
    }
    /**
     * True when any enabled input method id contains this package name as a substring; all entries
     * are checked without stopping early, and exceptions give false.
     */
    public boolean isKeyboardEnabled(Context context) {
        boolean enabled = false;
        try {
            List<InputMethodInfo> inputMethods = ((InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE)).
                    getEnabledInputMethodList();
            for (int i = 0; i < inputMethods.size(); i++) {
                String method = inputMethods.get(i).getId();
                if (method.contains(context.getPackageName())) {
                    enabled = true;
                }
            }
        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
        return enabled;
    }

    public boolean isKeyboardDefault(Context context) {
        boolean isDefaultKeyboard = false;
        try {

            final String defaultInputMethod = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            // Substring match of the secure default-input-method setting against the package name;
            // a null setting throws inside the try and gives false.
            isDefaultKeyboard = defaultInputMethod.contains(context.getPackageName());
        } catch (Exception ex) {
            String msg = "";
            msg += ex.getMessage();
        }
        return isDefaultKeyboard;
    }

}
