/*
 * Holds the components of one activity in attach order. ActivityBase walks getComponents to
 * forward each lifecycle call, and the bridges look components up by type with findComponent.
 */
package com.daldaza.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the components attached to one activity, in the order they were attached.
 */
public class ComponentManager {

    private final List<Component> components = new ArrayList<>();

    void add(Component component) {
        components.add(component);
    }

    List<Component> getComponents() {
        return components;
    }

    /**
     * Matches with isInstance, so subclasses of componentClass count too. It returns a new list in
     * attach order, which is empty when nothing matches.
     */
    public List<Component> findComponent(Class<? extends Component> componentClass) {
        List<Component> found = new ArrayList<>();
        for (Component component : components) {
            if (componentClass.isInstance(component)) {
                found.add(component);
            }
        }
        return found;
    }
}
