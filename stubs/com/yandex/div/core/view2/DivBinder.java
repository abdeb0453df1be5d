/*
 * Only stores the validator, the sixteen element binders, the extension controller and the
 * indicator connector. DivKit's DivBinder binds a view to each div by its type through these
 * binders, but this stub has no binding method, so nothing is validated or bound.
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
import extension.DivExtensionController;

/** Stand-in for DivKit's binder that hands each div to its element binder: it keeps what the graph hands it and renders nothing. */
public class DivBinder {
    final DivValidator validator;
    final DivTextBinder textBinder;
    final DivContainerBinder containerBinder;
    final DivSeparatorBinder separatorBinder;
    final DivImageBinder imageBinder;
    final DivGifImageBinder gifImageBinder;
    final DivGridBinder gridBinder;
    final DivGalleryBinder galleryBinder;
    final DivPagerBinder pagerBinder;
    final DivTabsBinder tabsBinder;
    final DivStateBinder stateBinder;
    final DivCustomBinder customBinder;
    final DivIndicatorBinder indicatorBinder;
    final DivSliderBinder sliderBinder;
    final DivInputBinder inputBinder;
    final DivSelectBinder selectBinder;
    final DivVideoBinder videoBinder;
    final DivExtensionController extensionController;
    final PagerIndicatorConnector indicatorConnector;

    public DivBinder(DivValidator validator, DivTextBinder textBinder, DivContainerBinder containerBinder, DivSeparatorBinder separatorBinder, DivImageBinder imageBinder, DivGifImageBinder gifImageBinder, DivGridBinder gridBinder, DivGalleryBinder galleryBinder, DivPagerBinder pagerBinder, DivTabsBinder tabsBinder, DivStateBinder stateBinder, DivCustomBinder customBinder, DivIndicatorBinder indicatorBinder, DivSliderBinder sliderBinder, DivInputBinder inputBinder, DivSelectBinder selectBinder, DivVideoBinder videoBinder, DivExtensionController extensionController, PagerIndicatorConnector indicatorConnector) {
        this.validator = validator;
        this.textBinder = textBinder;
        this.containerBinder = containerBinder;
        this.separatorBinder = separatorBinder;
        this.imageBinder = imageBinder;
        this.gifImageBinder = gifImageBinder;
        this.gridBinder = gridBinder;
        this.galleryBinder = galleryBinder;
        this.pagerBinder = pagerBinder;
        this.tabsBinder = tabsBinder;
        this.stateBinder = stateBinder;
        this.customBinder = customBinder;
        this.indicatorBinder = indicatorBinder;
        this.sliderBinder = sliderBinder;
        this.inputBinder = inputBinder;
        this.selectBinder = selectBinder;
        this.videoBinder = videoBinder;
        this.extensionController = extensionController;
        this.indicatorConnector = indicatorConnector;
    }
}
