/*
 * Receives each value a Kotlin flow emits and shows it as an event dialog. emit casts the value to
 * EventDialogInfo, and handleEvent passes it to PopupDialogManager together with the page and
 * fragment manager fixed at construction.
 */
package app.account;

import androidx.fragment.app.FragmentManager;

import cn.albelia.tt.bunnysave.model.beans.AppPopupWindowPage;
import cn.albelia.tt.bunnysave.model.beans.EventDialogInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PopupEventCollector<T> implements FlowCollector {
    public final AppPopupWindowPage page;
    public final FragmentManager fragmentManager;

    @Nullable
    public final Object handleEvent(@NotNull EventDialogInfo info, @NotNull Continuation<? super Unit> continuation) {
        PopupDialogManager.INSTANCE.showEventDialog(page, fragmentManager, info);
        // Returning Unit.INSTANCE rather than a suspension marker completes each emission at once,
        // so collection never suspends here.
        return Unit.INSTANCE;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // A value of any other type throws ClassCastException here, before any dialog is shown.
        return handleEvent((EventDialogInfo) value, continuation);
    }

    public PopupEventCollector(AppPopupWindowPage page, FragmentManager fragmentManager) {
        this.page = page;
        this.fragmentManager = fragmentManager;
    }
}
