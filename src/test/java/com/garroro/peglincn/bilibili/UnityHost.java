/*
 * Plays the Unity side under Robolectric: Android creates App from the manifest, a plain Activity
 * stands for Unity's player activity, and each line of the calls file (-Dcalls=FILE, by default
 * stubs/unity-calls.txt) is one static call, "Class.method" then its arguments, separated by tabs.
 * Lines that are empty or start with # are skipped. Messages to Unity show through the UnityPlayer
 * stand-in's printed line. Not a test: the test command leaves it out.
 */
package com.garroro.peglincn.bilibili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        String calls = System.getProperty("calls", "stubs/unity-calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("call: " + line);
            Toast before = ShadowToast.getLatestToast();
            try {
                call(line.split("\t", -1));
            } catch (InvocationTargetException e) {
                System.out.println("error: " + line + ": " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + line + ": " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != before) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void call(String[] parts) throws Exception {
        int dot = parts[0].lastIndexOf('.');
        Class<?> type = Class.forName(UnityHost.class.getPackage().getName() + "." + parts[0].substring(0, dot));
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(parts[0].substring(dot + 1)) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                Class<?>[] params = method.getParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = params[i] == int.class ? Integer.parseInt(args[i].trim())
                            : params[i] == long.class ? Long.parseLong(args[i].trim()) : args[i];
                }
                method.invoke(null, values);
                return;
            }
        }
        throw new NoSuchMethodException(parts[0] + " with " + args.length + " arguments");
    }
}
