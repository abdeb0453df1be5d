/*
 * Groups fifteen element-less marker annotations as nested types, referenced as
 * AnnotationTypes.Key and so on.
 */
package app.annotations;

public class AnnotationTypes {

	public @interface Key {

	}

	public @interface Label {

	}

	public @interface Name {

	}

	public @interface Mode {

	}

	public @interface Flag {

	}

	public @interface Option {

	}

	public @interface Info {

	}

	public @interface Base {

	}

	public @interface Junction {

	}

	public @interface Count {

	}

	public @interface Alias {

	}

	public @interface Hint {

	}

	public @interface Default {

	}

	public @interface Entry {

	}

	public @interface Group {

	}
}
