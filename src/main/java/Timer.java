/*
 * Keeps a simulated clock in a Calendar that starts at midnight on 1 January 2009 and, while the
 * playback checkbox is on, moves it forward one hour each time more than speed milliseconds have
 * passed. The month, day and hour are read back from the calendar, pushed to the screen's time
 * scrollbars, and used to derive the weekday name. initTimer must run before updateTimer, because
 * it creates cal and sets lastUpdate.
 */
import java.util.Calendar;

import processing.core.PApplet;

public class Timer {
  
  public PApplet processing;
  
  public int hour;
  public int minute;
  public int second;
  public int year;
  public int month;
  public int day;
  public int weekDayNum;
  public String weekDay;
  public String weekDayNames[]={"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
  
  public int speed;
 
  public int lastUpdate;
  
  Calendar cal;
  
  Timer(PApplet thisProcessing){
    processing=thisProcessing;
  }
  
  void initTimer() {
     lastUpdate=processing.millis();

    year=2009;
    month=1;
    day=1;
    hour=0;
    minute=0;
    second=0;

    cal=Calendar.getInstance();
    // Calendar counts months from 0.
    cal.set(year,month-1,day,hour,minute,second);
    cal.set(Calendar.MILLISECOND,0);
  }
  
  void updateTimer(){
    // A scrollbar value of 0.75 gives (1-0.75)*2000 = 500 ms per simulated hour; a value of 0
    // gives 2000, which the check below treats as paused.
    speed=(int)((1.0f-InTheAir.myScreen.speedScrollbar.getVal())*2000);

    // Reloading cal from the fields picks up month, day and hour values that draw copied from the
    // scrollbars.
    cal.set(year,month-1,day,hour,minute,second);

    if ((processing.millis()-lastUpdate>speed)&&(speed!=2000)&&(InTheAir.myScreen.playbackCheck.state)) {
      lastUpdate=processing.millis();
      // add rolls the date over, so 23:00 on 31 January becomes 00:00 on 1 February.
      cal.add(Calendar.HOUR_OF_DAY,1);
      
      month=cal.get(Calendar.MONTH)+1;
      day=cal.get(Calendar.DAY_OF_MONTH);
      
      
      hour=cal.get(Calendar.HOUR_OF_DAY);
      minute=cal.get(Calendar.MINUTE);
      second=cal.get(Calendar.SECOND);
      
      
    }

    InTheAir.myScreen.monthTimeScrollbar.setVal(month);
    InTheAir.myScreen.dayTimeScrollbar.setVal(day);
    InTheAir.myScreen.hourTimeScrollbar.setVal(hour);
    
    Calendar cal2=Calendar.getInstance();
    cal2.set(year,month-1,day);
    
    // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes weekDayNames.
    weekDay=weekDayNames[cal2.get(Calendar.DAY_OF_WEEK)-1];
  }
  
  int lastDayOfMonth(int thisMonth){
    Calendar cal2=Calendar.getInstance();
    cal2.set(year,thisMonth-1,1);
    // thisMonth is 1-based and uses the year field, so month 2 of 2009 gives 28.
    int lastDay=cal2.getActualMaximum(Calendar.DAY_OF_MONTH);
    return lastDay;
  }
  
}
