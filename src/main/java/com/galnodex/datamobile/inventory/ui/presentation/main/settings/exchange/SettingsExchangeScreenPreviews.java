/*
 * Holds one composable preview lambda that draws SettingsExchangeScreen with the view model from
 * getPreviewViewModel. The lambda sits in a static field, and getScreenPreview returns that field;
 * the boxed invoke forwards to the int overload, which does the drawing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsExchangeScreenPreviews {
    public static final SettingsExchangeScreenPreviews INSTANCE = new SettingsExchangeScreenPreviews();

    // Preview content: the exchange settings screen backed by the preview view model
    public static Function3<PreviewHelper.PreviewHelperData, Composer, Integer, Unit> screenPreview = (Function3) ComposableLambdaKt.composableLambdaInstance(-1240912204, false, new Function3<PreviewHelper.PreviewHelperData, Composer, Integer, Unit>() {
        @Override
        public Unit invoke(PreviewHelper.PreviewHelperData previewHelperData, Composer composer, Integer changed) {
            // Boxed entry point. Unboxing changed throws NullPointerException if it is null.
            invoke(previewHelperData, composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(PreviewHelper.PreviewHelperData previewHelperData, Composer composer, int changed) {
            // A null receiver throws before any tracing or drawing.
            Intrinsics.checkNotNullParameter(previewHelperData, "$this$AppThemePreview");
            // Tracing runs only while a trace is active, and this start pairs with the end after
            // the screen call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1240912204, changed, -1, "com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.ComposableSingletons$SettingsExchangeScreenKt.lambda-1.<anonymous> (SettingsExchangeScreen.kt:495)");
            }
            // Zero is passed for both trailing integers instead of forwarding changed.
            SettingsExchangeScreenKt.SettingsExchangeScreen(SettingsExchangeScreenKt.getPreviewViewModel(), composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    /**
     * Returns the field as it currently stands.
     */
    public final Function3<PreviewHelper.PreviewHelperData, Composer, Integer, Unit> getScreenPreview() {
        return screenPreview;
    }
}
