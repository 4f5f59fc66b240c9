/*
 * Runs under Robolectric as a command-line driver of the app rather than as a check. It points
 * UrlBuilder at a stub server started on a data folder, optionally signs in, opens one activity or
 * fragment named in system properties, and lets the main looper and downloads settle. It can then
 * replay scripted user steps, and at the end prints every visible text and writes PNG screenshots
 * of the screen and of a showing dialog. Lines starting with "== " report toasts, steps, opened
 * and closed screens, a started intent and a finish result. The step runner keeps its own stack of
 * screens and request intents so it can hand results down.
 */
package com.garretro.portfolio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way its users start it (README: ./start.sh). It is no test: the default
 * test run leaves it out. Properties: launch.args (separated by U+001F: the screen class, then am-start-like extras
 * --es/--ei/--ez name value; for a fragment, its newInstance arguments), launch.data (the server stand-in's data
 * folder), launch.wait (milliseconds to wait for replies), launch.png (the screenshot file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppLauncher.DeviceBack.class)
public class AppLauncher {

    /** A back that reaches the platform calls the screen's own finish(), as a device does (Robolectric's marks it finished). */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class DeviceBack extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    @Test
    public void launch() throws Exception {
        // An unset property splits into one empty string, which the name check below takes as
        // MainActivity; U+001F as the separator lets single arguments contain spaces.
        String[] args = System.getProperty("launch.args", "").split("\u001f");
        String data = System.getProperty("launch.data", "stubs/server/data");
        // The base URL is set before any screen is built and before any {server} placeholder in
        // the arguments is replaced.
        UrlBuilder.setBaseUrl(StubServer.start(new File(data)));
        // A bare name is resolved through findClass's package list, so "LoginActivity" works as
        // well as a full name.
        String name = args.length == 0 || args[0].isEmpty() ? "MainActivity" : args[0];
        Class<?> type = findClass(name);
        // launch.login, when set, holds the mobile number and the password separated by one space;
        // signing in happens before the chosen screen opens.
        String login = System.getProperty("launch.login", "");
        if (!login.isEmpty()) {
            signIn(login.split(" "));
        }
        Activity activity;
        // A fragment gets a plain FragmentActivity as its host and takes args by position as
        // newInstance parameters instead of as extras.
        if (Fragment.class.isAssignableFrom(type)) {
            activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // A DialogFragment is added with container id 0, so it shows in its own window, while
            // other fragments fill android.R.id.content; commitNow applies this before the wait
            // starts.
            Fragment fragment = newFragment(type, args);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment instanceof android.support.v4.app.DialogFragment ? 0 : android.R.id.content, fragment).commitNow();
        } else {
            Intent intent = new Intent();
            // The package is fixed, so the named class must belong to this app's package.
            intent.setClassName("com.garretro.portfolio", type.getName());
            readExtras(intent, args);
            activity = TestServer.launch(type.asSubclass(Activity.class), intent);
        }
        // Three seconds by default, so replies and the UI updates they post land before anything
        // is printed.
        waitForReplies(Long.getLong("launch.wait", 3000));
        // The toast is reset after printing, so the steps report only toasts raised later.
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("== toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            org.robolectric.shadows.ShadowToast.reset();
        }
        // launch.steps holds the steps separated by ';'; they may end on another screen, whose
        // class then names the output and the screenshot.
        String steps = System.getProperty("launch.steps", "");
        if (!steps.isEmpty()) {
            activity = runSteps(activity, steps.split(";"));
            type = activity.getClass();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        printTexts(root);
        // The default is e.g. target/screens/MainActivity.png, and the dialog shot inserts -dialog
        // before .png.
        String png = System.getProperty("launch.png", "target/screens/" + type.getSimpleName() + ".png");
        writePng(root, new File(png));
        // Only the latest dialog, and only while it is still showing, is printed and captured.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(dialogRoot);
            writePng(dialogRoot, new File(png.replace(".png", "-dialog.png")));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && steps.isEmpty()) { // after steps, what was started has been opened
            System.out.println("== started " + next.getComponent());
        }
        // isFinishing is true once finish() has run, whether the screen called it itself or a back
        // reached it through DeviceBack.
        if (activity.isFinishing()) {
            System.out.println("== finished with result " + shadowOf(activity).getResultCode());
        }
    }

    /**
     * The user's taps, one step each: "tap X" (the view whose id name or text is X, in the showing dialog first; a
     * list row is tapped as a row; a view not enabled ignores it), "hold X" (a long press, a row's as a row), "touch X"
     * (a press and release on it), "swipe X left|right" (a drag of X's top child, or X, past the throw distance),
     * "type ID text", "back", "wait MS". After each step a screen that was started (by class, or by an intent its
     * filter matches) is opened on top, and a screen that finished closes with the finished ones below it, each
     * handing its result down, as the device would.
     */
    private static Activity runSteps(Activity activity, String[] steps) throws Exception {
        // The two lists move together: requests[i] is the intent that opened stack[i + 1], so the
        // first screen has no request.
        List<Activity> stack = new ArrayList<>();
        List<Intent> requests = new ArrayList<>();
        stack.add(activity);
        for (String step : steps) {
            // A step splits into at most three parts, so in "type et_name John Smith" the text
            // "John Smith" stays whole.
            String[] parts = step.trim().split(" ", 3);
            System.out.println("== step " + step.trim());
            if (parts[0].equals("tap") || parts[0].equals("hold")) {
                // tap and hold use everything after the verb as the key, so a label with spaces
                // can be named.
                View view = findView(activity, step.trim().substring(parts[0].length() + 1));
                boolean tap = parts[0].equals("tap");
                if (!view.isEnabled()) {
                    System.out.println("== not enabled, nothing happens");
                } else if (view.getParent() instanceof android.widget.AdapterView && !view.isClickable()) {
                    // A row that is not clickable itself is clicked through its AdapterView, which
                    // reaches the list's item listeners as a finger would.
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    long id = list.getItemIdAtPosition(position);
                    if (tap) {
                        list.performItemClick(view, position, id);
                    } else {
                        list.getOnItemLongClickListener().onItemLongClick(list, view, position, id);
                    }
                } else if (tap) {
                    view.performClick();
                } else {
                    view.performLongClick();
                }
            } else if (parts[0].equals("type")) {
                View view = findView(activity, parts[1]);
                // Descends through first children to a leaf, which must be a TextView for the cast
                // that follows.
                while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                    view = ((ViewGroup) view).getChildAt(0); // a box made of text fields: its first field
                }
                ((TextView) view).setText(parts.length > 2 ? parts[2] : "");
            } else if (parts[0].equals("back")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed(); // a showing dialog takes the back first
                } else {
                    // DeviceBack replaces the platform's back handling, so a back the screen does
                    // not consume calls its finish().
                    activity.onBackPressed();
                }
            } else if (parts[0].equals("touch")) {
                View view = findView(activity, parts[1]);
                for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    // A down and then an up at the view's centre, in its own coordinates, at time
                    // 0 and with no movement between them.
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                }
            } else if (parts[0].equals("swipe")) {
                View view = findView(activity, parts[1]);
                ViewGroup group = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? (ViewGroup) view : null;
                View top = group == null ? null : group.getChildAt(group.getChildCount() - 1); // a deck's top card
                // The finger starts 40 px inside the top card's corner, or inside the view's own
                // corner when it has no children.
                float x = (top == null ? 0 : top.getLeft()) + 40, y = (top == null ? 0 : top.getTop()) + 40;
                // Any direction word other than left drags right.
                int dx = parts[2].equals("left") ? -20 : 20;
                long down = android.os.SystemClock.uptimeMillis();
                for (int i = 0; i <= 11; i++) { // down by its head, ten moves past the throw distance, up
                    int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP
                            : android.view.MotionEvent.ACTION_MOVE;
                    // Events are 20 ms apart and x stops growing after the tenth move; e.g. moving
                    // right from x 40, the last move and the up both land at 240.
                    view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 20, action, x + Math.min(i, 10) * dx, y, 0));
                }
            }
            // A wait step waits its own milliseconds; every other step is followed by one second.
            waitForReplies(parts[0].equals("wait") ? Long.parseLong(parts[1]) : 1000);
            if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
                System.out.println("== toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                org.robolectric.shadows.ShadowToast.reset();
            }
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) { // an implicit intent: the screen its filter names
                // resolveActivity gives null when no filter matches, and the intent then opens
                // nothing.
                next.intent.setComponent(next.intent.resolveActivity(activity.getPackageManager()));
            }
            if (next != null && next.intent.getComponent() != null) {
                Class<? extends Activity> nextType = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The new screen becomes current, so later steps search and act in it.
                activity = TestServer.launch(nextType, next.intent);
                stack.add(activity);
                requests.add(next.intent);
                System.out.println("== opened " + nextType.getSimpleName());
                waitForReplies(1000);
            } else {
                while (activity.isFinishing() && stack.size() > 1) { // the finished screens below close with it
                    Activity done = stack.remove(stack.size() - 1);
                    activity = stack.get(stack.size() - 1);
                    System.out.println("== closed " + done.getClass().getSimpleName() + ", back to " + activity.getClass().getSimpleName());
                    // The popped request is the intent that opened the closed screen.
                    Intent request = requests.remove(requests.size() - 1);
                    if (!activity.isFinishing()) { // a screen that is closing too gets no result
                        // receiveResult hands the closed screen's result code and data to the
                        // screen below, matched by that request intent.
                        shadowOf(activity).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    waitForReplies(1000);
                }
            }
        }
        // The screen on top after the last step, which launch then prints and captures.
        return activity;
    }

    /** Signs in through the login screen first, as the user did before (mobile and password). */
    private static void signIn(String[] form) throws Exception {
        // The login screen is built directly and kept on no stack; only whether it finished is
        // printed.
        Activity login = Robolectric.buildActivity(findClass("LoginActivity").asSubclass(Activity.class)).setup().get();
        ((TextView) findView(login, "et_mobile")).setText(form[0]);
        ((TextView) findView(login, "et_password")).setText(form[1]);
        // findView throws IllegalArgumentException when a field or the button is missing, which
        // stops the launch.
        findView(login, "btn_login").performClick();
        waitForReplies(1000);
        System.out.println("== signed in: " + login.isFinishing());
    }

    /** The view with this id name or this text, in the showing dialog if there is one, else in the screen. */
    private static View findView(Activity activity, String key) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getIdentifier gives 0 for an unknown name, which skips the id lookup so that only text
        // is matched.
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        // A null first root, meaning no dialog is showing, is skipped; within each root an id
        // match wins over a text match.
        for (View root : new View[]{dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                activity.getWindow().getDecorView()}) {
            View found = root == null ? null : id != 0 ? root.findViewById(id) : null;
            found = found != null ? found : root == null ? null : findText(root, key);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private static View findText(View view, String text) {
        // Subtrees that are not VISIBLE are skipped, so hidden labels never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Texts are compared exactly after trimming, so " OK " matches key OK but ok does not.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            View clickable = view;
            // Climbs to the nearest clickable ancestor, stopping under an AdapterView so that a
            // list row is returned as the row.
            while (!clickable.isClickable() && clickable.getParent() instanceof View
                    && !(clickable.getParent() instanceof android.widget.AdapterView)) {
                clickable = (View) clickable.getParent();
            }
            // When the climb found neither a clickable view nor a row, the label itself is
            // returned.
            return clickable.isClickable() || clickable.getParent() instanceof android.widget.AdapterView ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        // Prefixes are tried in order, the empty one first, so a full name is used as given and a
        // bare name resolves to the first package that holds it.
        String[] prefixes = {"", "com.garretro.portfolio.ui.", "com.garretro.portfolio.ui.fragment.",
                "com.garretro.portfolio.ui.widget.", "com.stone.card."};
        for (String prefix : prefixes) {
            try {
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** am start's extras: --es name text, --ei name number, --ez name true|false. */
    private static void readExtras(Intent intent, String[] args) {
        // Triples begin after the class name at index 1, and an incomplete one at the end is
        // ignored; e.g. 7 args give two extras and 6 give one.
        for (int i = 1; i + 2 < args.length; i += 3) {
            String name = args[i + 1];
            // {server} becomes the stub server's base URL, so extras can point at it.
            String value = args[i + 2].replace("{server}", UrlBuilder.getBaseUrl());
            switch (args[i]) {
                case "--ei":
                    intent.putExtra(name, Integer.parseInt(value));
                    break;
                case "--ez":
                    intent.putExtra(name, Boolean.parseBoolean(value));
                    break;
                // Besides the flags named above, --ed stores a double; any other flag, --es
                // included, stores the text as a String.
                case "--ed":
                    intent.putExtra(name, Double.parseDouble(value));
                    break;
                default:
                    intent.putExtra(name, value);
            }
        }
    }

    /** Calls the fragment's static newInstance whose parameter count matches, converting the text arguments. */
    private static Fragment newFragment(Class<?> type, String[] args) throws Exception {
        // Everything after the class name is a parameter; e.g. args [class, "7", "true"] select a
        // two-parameter newInstance.
        int count = args.length - 1;
        // getMethods lists public methods, inherited ones included, in no set order, so among
        // overloads with the same count any one may be chosen.
        for (Method method : type.getMethods()) {
            if (method.getName().equals("newInstance") && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == count) {
                Object[] values = new Object[count];
                Class<?>[] params = method.getParameterTypes();
                for (int i = 0; i < count; i++) {
                    values[i] = convert(params[i], args[i + 1]);
                }
                return (Fragment) method.invoke(null, values);
            }
        }
        // With no matching newInstance, the no-argument constructor is used and the arguments are
        // ignored.
        return (Fragment) type.getDeclaredConstructor().newInstance();
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == double.class) return Double.parseDouble(text);
        if (type == float.class) return Float.parseFloat(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        // Any other type, including boxed ones such as Integer, receives null.
        return type == String.class ? text.replace("{server}", UrlBuilder.getBaseUrl()) : null;
    }

    /** Runs the main looper, with its clock, while the requests' threads answer. */
    private static void waitForReplies(long millis) throws InterruptedException {
        // The loop runs at least once, so even 0 ms idles the looper for 50 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            // Advances the looper's clock by 50 ms, running posts that are due by then, before
            // giving background threads 50 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TestServer.finishDownloads(RuntimeEnvironment.getApplication());
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // A last idle runs whatever the final pass posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        for (String text : texts) {
            System.out.println(text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Texts under a view that is not VISIBLE are left out, as in findText.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and newlines become spaces, so each text prints on one line.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View view, File file) throws Exception {
        // A view not yet laid out has zero size; 720 by 1280 then matches the configured 360 by
        // 640 dp at xhdpi's factor of 2.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // getAbsoluteFile gives even a bare file name a parent folder to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getPath());
    }
}
