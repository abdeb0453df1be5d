/*
 * create returns a lambda rather than an instance of this class, and there is no static
 * newInstance, unlike the factories Dagger generates.
 */
package com.yandex.div.core.view2;

import com.yandex.div.core.view2.divs.DivContainerBinder;
import com.yandex.div.core.view2.divs.DivCustomBinder;
import com.yandex.div.core.view2.divs.DivGifImageBinder;
import com.yandex.div.core.view2.divs.DivGridBinder;
import com.yandex.div.core.view2.divs.DivImageBinder;
import com.yandex.div.core.view2.divs.DivIndicatorBinder;
import com.yandex.div.core.view2.divs.DivInputBinder;
import com.yandex.div.core.view2.divs.DivPagerBinder;
import com.yandex.div.core.view2.divs.DivSelectBinder;
import com.yandex.div.core.view2.divs.DivSeparatorBinder;
import com.yandex.div.core.view2.divs.DivSliderBinder;
import com.yandex.div.core.view2.divs.DivStateBinder;
import com.yandex.div.core.view2.divs.DivTextBinder;
import com.yandex.div.core.view2.divs.DivVideoBinder;
import com.yandex.div.core.view2.divs.PagerIndicatorConnector;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import dagger.internal.Factory;
import extension.DivExtensionController;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivBinder: each get() builds one from the graph's providers. */
public final class DivBinderFactory {
    private DivBinderFactory() {
    }

    public static Factory<DivBinder> create(Provider<DivValidator> validator, Provider<DivTextBinder> textBinder, Provider<DivContainerBinder> containerBinder, Provider<DivSeparatorBinder> separatorBinder, Provider<DivImageBinder> imageBinder, Provider<DivGifImageBinder> gifImageBinder, Provider<DivGridBinder> gridBinder, Provider<DivGalleryBinder> galleryBinder, Provider<DivPagerBinder> pagerBinder, Provider<DivTabsBinder> tabsBinder, Provider<DivStateBinder> stateBinder, Provider<DivCustomBinder> customBinder, Provider<DivIndicatorBinder> indicatorBinder, Provider<DivSliderBinder> sliderBinder, Provider<DivInputBinder> inputBinder, Provider<DivSelectBinder> selectBinder, Provider<DivVideoBinder> videoBinder, Provider<DivExtensionController> extensionController, Provider<PagerIndicatorConnector> indicatorConnector) {
        return () -> new DivBinder(validator.get(), textBinder.get(), containerBinder.get(), separatorBinder.get(), imageBinder.get(), gifImageBinder.get(), gridBinder.get(), galleryBinder.get(), pagerBinder.get(), tabsBinder.get(), stateBinder.get(), customBinder.get(), indicatorBinder.get(), sliderBinder.get(), inputBinder.get(), selectBinder.get(), videoBinder.get(), extensionController.get(), indicatorConnector.get());
    }
}
