package alarm;

import com.torvavel.sweetsleep.event.SleepAlarmCountDownEvent;
import com.torvavel.sweetsleep.sleep.SleepService;

import java.util.TimerTask;

/**
 * Run each second by SleepService's timer while the alarm rings; each tick posts the current time,
 * so AlarmActivity's clock keeps up.
 */
public final class CountDownTask extends TimerTask {
    public final SleepService service;

    public CountDownTask(SleepService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SleepAlarmCountDownEvent event = new SleepAlarmCountDownEvent();
        event.payload = System.currentTimeMillis();
        event.post();
    }
}
