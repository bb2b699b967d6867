/*
 * Describes a period tagged to one or more stations: a start time, an end time a given number of
 * hours later, and a description, with toString giving a one-line summary.
 */
import java.util.Calendar;

public class timetag{
 
 public Calendar startDate;
 public Calendar endDate;
 public int duration;
 public int[] idStations;
 
 public String desc;
 
 public static int ALL=-1;
 
 /**
  * year is an offset from 2000 and month goes straight into Calendar, so it is zero-based: year 9
  * with month 5 is June 2009.
  */
 timetag(int[] _idStation, int day, int month, int year, int hour,int duration, String _desc){
  
    startDate = Calendar.getInstance();
    startDate.set(2000+year,month,day,hour,0,0);
    startDate.set(Calendar.MILLISECOND,0);
    // Cloning lets the duration be added without changing startDate, so 14:00 plus 3 hours ends at
    // 17:00.
    endDate=(Calendar)startDate.clone();
    endDate.add(Calendar.HOUR_OF_DAY,duration);
    this.duration=duration;
    
    desc=_desc;
    idStations=_idStation;
 }
  
 public String toString() {
   String str=new String();
  
  // Each station id is followed by a space, before the date part.
  for (int idStation:idStations){
   str+= idStation+" ";
 }
   // Month prints zero-based: stations {3,7}, 5, 6, 9, 14, 3 give "3 7 5/6/2009 14:0-3h--desc".
   str+=startDate.get(Calendar.DAY_OF_MONTH)+"/"+startDate.get(Calendar.MONTH)+"/"+startDate.get(Calendar.YEAR)+" "+startDate.get(Calendar.HOUR_OF_DAY)+":"+startDate.get(Calendar.MINUTE)+"-"+duration+"h"+"--"+desc;
   return str;
  }
  
}
