/*
 * Creates one instance of each registered class by reflection and keeps it in a static map keyed
 * by name, so registering a name again replaces the earlier instance.
 */
package com.google.android.apps.motionstills;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Instantiates classes and stores the instances by name.
 */
public final class ClassRegistry {
        private static Map<String, Registrable> registry = new HashMap<String, Registrable>();

        public static void register(String name, Class<? extends Registrable> clazz) {
            try {
                // Calls the first public constructor that reflection returns, with no arguments,
                // so a registered class needs a public no-argument constructor.
                Registrable instance = (Registrable)clazz.getConstructors()[0].newInstance();
                registry.put(name, instance);
            } catch (InvocationTargetException | IllegalAccessException | InstantiationException e) {
                // If construction fails, the name stays unregistered.
                com.google.a.a.a.a.a.ThrowableExtension.printStackTrace(e);
            }

        }
}
