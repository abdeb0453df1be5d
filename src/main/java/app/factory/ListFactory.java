/*
 * Dagger factory that builds an ElementGroup from whatever list its Provider yields; get() calls
 * provider.get() on each call, so each call returns a new ElementGroup.
 */
package app.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.List;

@DaggerGenerated
public final class ListFactory implements Factory<ElementGroup> {

	private final Provider<List<? extends Element>> provider;


	public ListFactory(final Provider<List<? extends Element>> provider) {
		this.provider = provider;
	}

	public static ListFactory create(final Provider<List<? extends Element>> provider) {
		return new ListFactory(provider);
	}

	/**
	 * Lets code build an ElementGroup directly, without a factory instance.
	 */
	public static ElementGroup newInstance(final List<? extends Element> elements) {
		return new ElementGroup(elements);
	}

	@Override
	public ElementGroup get() {
		return newInstance(provider.get());
	}
}
