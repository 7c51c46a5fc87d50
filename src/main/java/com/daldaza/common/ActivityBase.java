package com.daldaza.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Activity that carries the components: it creates them in initComponents, forwards its lifecycle
 * to each attached one, and holds the script side's event listener.
 */
public class ActivityBase extends Activity {

    /**
     * The script side's receiver of the events that components dispatch.
     */
    public interface EventListener {
        void onEvent(String name, Map data);
    }

    /**
     * Static so the bridges, which run without an activity reference, can reach the running one.
     * It is set in onCreate and cleared in onDestroy.
     */
    private static ActivityBase context;

    private final ComponentManager componentManager = new ComponentManager();
    /**
     * Package access because Component.dispatchEvent reads it directly. Stays null until
     * setEventListener is called.
     */
    EventListener eventListener;

    /**
     * The running activity, or null when none is created.
     */
    public static ActivityBase getContext() {
        return context;
    }

    /**
     * Components get each lifecycle call in attach order; attaching the same one twice forwards
     * everything to it twice.
     */
    public void attach(Component component) {
        componentManager.add(component);
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * Creates the components and calls their init(); runs once the activity is the context.
     */
    protected void initComponents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Only components attached by this point receive the onCreate below; one attached later
        // misses it.
        initComponents();
        // These loops walk the live list, so attaching a component from inside a lifecycle call
        // throws ConcurrentModificationException.
        for (Component component : componentManager.getComponents()) {
            component.onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Component component : componentManager.getComponents()) {
            component.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Component component : componentManager.getComponents()) {
            component.onPause(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Component component : componentManager.getComponents()) {
            component.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Component component : componentManager.getComponents()) {
            component.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Component component : componentManager.getComponents()) {
            component.onDestroy(this);
        }
        // Cleared only while it is still this instance, so a newer activity that already took over
        // stays the context.
        if (context == this) {
            context = null;
        }
    }
}
