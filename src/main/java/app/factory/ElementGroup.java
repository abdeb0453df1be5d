package app.factory;

import java.util.List;

// The elements that ListFactory provides, as one group
public final class ElementGroup {
    private final List<? extends Element> elements;

    public ElementGroup(List<? extends Element> elements) {
        this.elements = elements;
    }
}
