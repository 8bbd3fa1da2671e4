package androidx.media3.exoplayer;

/**
 * One listener for several pickers and dialogs; b is the kind, c the owner: 9 and 10 confirm
 * leaving a breath session (BreathStartActivity, BreathActivity), 11 the sleep page's minute
 * wheel, 12 the wake-time picker's listener on SleepStartView.
 */
public final class d0_2 implements com.torvavel.common.widget.loopview.LoopView.Listener,
        com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout.OnItemSelectedListener,
        app.dialog.QuitBreathDialog.QuitBreathListener {
    public final int b;
    public final Object c;

    public d0_2(Object owner, int kind) {
        this.c = owner;
        this.b = kind;
    }

    // 11: the minute wheel of SleepChooseTimeLayout settled on row i.
    @Override
    public void onItemSelected(int i) {
        com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout layout = (com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout) c;
        layout.selectedMinute = Integer.parseInt(layout.minuteItems.get(i));
        if (layout.onItemSelectedListener != null) {
            layout.onItemSelectedListener.onItemSelected(layout.isTomorrow, layout.getChooseDate().getTime());
        }
    }

    // 12: SleepStartView hears the picked day and time and refreshes its tip.
    @Override
    public void onItemSelected(boolean tomorrow, long time) {
        com.torvavel.sweetsleep.ui.sleep.SleepStartView view = (com.torvavel.sweetsleep.ui.sleep.SleepStartView) c;
        view.tomorrow = tomorrow;
        view.lastStartTime = time;
        view.afterInit();
    }
}
