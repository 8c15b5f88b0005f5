package com.welrelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What a device and the network give the app: the stand-in API server (stubs/api_server.py)
 * reached as the JVM's HTTP proxy, an ANDROID_ID, and a main looper that runs while a test waits.
 */
public final class AppRun {
    private static int port;

    /** Starts the stand-in server once per JVM and points the JVM's proxy at it. */
    public static synchronized void network() throws Exception {
        // Retrofit hands its callbacks to the main thread only on Android's VM; Robolectric is that VM here.
        System.setProperty("java.vm.name", "Dalvik");
        if (port == 0) {
            port = server(new File("stubs/api_data.json"));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "4a1c2b3d5e6f7a8b");
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Starts the activity that [from] asked for, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The README's start for a logged-in user: the user stored as the login stores it, then the splash, which opens Menu. */
    public static Activity loggedIn() throws Exception {
        network();
        app.ui.common.ViewExtensionsKt.set(app.ui.common.LoginPrefs.myPref, "loginUserData", new com.google.gson.Gson().toJson(
                new com.welrelix.api.model.UserData("parent.one@nursery.test", 1, "Mia Rossi", "http://media.nursery.test/media/purple.png")));
        Activity splash = Robolectric.buildActivity(com.welrelix.auth.SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        return next(splash);
    }

    private static final java.util.Map<Integer, Integer> pagedPorts = new java.util.HashMap<>();

    /** network(), then points the proxy at another stand-in serving the same data pageSize items a page. */
    public static synchronized void network(int pageSize) throws Exception {
        network();
        if (!pagedPorts.containsKey(pageSize)) {
            File data = new File("target/api_data_" + pageSize + ".json");
            String json = new String(java.nio.file.Files.readAllBytes(new File("stubs/api_data.json").toPath()), "UTF-8");
            java.nio.file.Files.write(data.toPath(), json.replaceFirst("\"page_size\":\\s*\\d+", "\"page_size\": " + pageSize).getBytes("UTF-8"));
            pagedPorts.put(pageSize, server(data));
        }
        System.setProperty("http.proxyPort", String.valueOf(pagedPorts.get(pageSize)));
    }

    /** Starts a stand-in serving the data file on a free port, stopped when the JVM ends; gives the port. */
    private static int server(File data) throws Exception {
        Process server = new ProcessBuilder("python3", new File("stubs/api_server.py").getAbsolutePath(), "0",
                "--data", data.getAbsolutePath()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        new Thread(() -> { try { while (out.readLine() != null) { } } catch (Exception e) { } }).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        return Integer.parseInt(line.substring(line.lastIndexOf(':') + 1).trim());
    }
}
