package com.pelrivio.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrivio.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import watt.app.android.MyApplication;
import watt.app.android.start.NewProcessRunner;

/**
 * Inflates every view-binding class of watt.app.android.databinding that is in the build through
 * its own inflate method. A binding throws when its layout lacks a bound view or holds it with
 * another type, so each layout must match the binding that reads it. A layout that names a custom
 * view whose class is not in the build yet is only listed.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class ViewBindingInflateTest {

    private static final String PACKAGE = "watt.app.android.databinding";

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : bindingClassNames()) {
            Class<?> type = Class.forName(PACKAGE + "." + name);
            if (!ViewBinding.class.isAssignableFrom(type)) {
                continue;
            }
            try {
                ViewBinding binding = inflate(type, inflater);
                assertNotNull(name, binding.getRoot());
                inflated++;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                if (cause instanceof ClassNotFoundException) {
                    // A custom view the layout names whose class is not in the build yet.
                    System.out.println("not in the build yet, " + name + ": " + cause.getMessage());
                    continue;
                }
                failures.add(name + ": " + cause);
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " of " + (failures.size() + inflated) + " bindings failed:\n"
                    + String.join("\n", failures));
        }
        assertTrue("no binding class in the build", inflated > 0);
    }

    /** inflate(LayoutInflater); a binding of a merge layout only has inflate(inflater, parent). */
    private static ViewBinding inflate(Class<?> type, LayoutInflater inflater) throws Exception {
        try {
            Method m = type.getMethod("inflate", LayoutInflater.class);
            return (ViewBinding) m.invoke(null, inflater);
        } catch (NoSuchMethodException e) {
            Method m = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            return (ViewBinding) m.invoke(null, inflater, new FrameLayout(inflater.getContext()));
        }
    }

    /** The top-level classes compiled into the package folder of the class path. */
    private static TreeSet<String> bindingClassNames() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        String path = PACKAGE.replace('.', '/');
        for (ClassLoader loader : new ClassLoader[] {
                ViewBindingInflateTest.class.getClassLoader(), ClassLoader.getSystemClassLoader()}) {
            java.util.Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                File[] files = new File(url.toURI()).listFiles();
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith("Binding.class") && !n.contains("$")) {
                        names.add(n.substring(0, n.length() - ".class".length()));
                    }
                }
            }
        }
        return names;
    }
}
