/*
 * Returns a new ComponentImpl as the Component on every create() call.
 */
package component.factory;

import impl.ComponentImpl;
import api.Component;
import base.AbstractFactory;

public final class ComponentFactory extends AbstractFactory {

    @Override
    public Component create() {
        return new ComponentImpl();
    }

}
