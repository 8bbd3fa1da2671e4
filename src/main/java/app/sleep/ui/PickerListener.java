package app.sleep.ui;

/**
 * One listener for several pickers and dialogs; kind selects the owner's type: 9 and 10 confirm
 * leaving a breath session (BreathStartActivity, BreathActivity), 11 the sleep page's minute
 * wheel, 12 the wake-time picker's listener on SleepStartView.
 */
public final class PickerListener implements com.torvavel.common.widget.loopview.LoopView.Listener,
        com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout.OnItemSelectedListener,
        app.dialog.QuitBreathDialog.QuitBreathListener {
    public final int kind;
    public final Object owner;

    public PickerListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    // 11: the minute wheel of SleepChooseTimeLayout settled on row i.
    @Override
    public void onItemSelected(int i) {
        com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout layout = (com.torvavel.sweetsleep.ui.sleep.SleepChooseTimeLayout) owner;
        layout.selectedMinute = Integer.parseInt(layout.minuteItems.get(i));
        if (layout.onItemSelectedListener != null) {
            layout.onItemSelectedListener.onItemSelected(layout.isTomorrow, layout.getChooseDate().getTime());
        }
    }

    // 12: SleepStartView hears the picked day and time and refreshes its tip.
    @Override
    public void onItemSelected(boolean tomorrow, long time) {
        com.torvavel.sweetsleep.ui.sleep.SleepStartView view = (com.torvavel.sweetsleep.ui.sleep.SleepStartView) owner;
        view.tomorrow = tomorrow;
        view.lastStartTime = time;
        view.afterInit();
    }
}
