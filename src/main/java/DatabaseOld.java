/*
 * Loads station and component metadata, reads hourly measurements from fixed-width monthly files,
 * and parses timed event tags. initDatabase must run once first: it fills colors and metadata,
 * stores each hourly value divided by its component's limit, averages every hour over all station
 * slots, creates the station and cursor Data objects, then builds the timetag array.
 * getComponentVal reads values at the shared timer's month, day and hour, and getTimetag checks
 * every tag against the timer's calendar.
 */
import java.util.ArrayList;

import processing.core.PApplet;

public class DatabaseOld {
  
  public PApplet processing;
  
  public int componentNum = 5;
  public String[] componentNames = new String[componentNum];
  public String[] actionNames = {"goes by bike 1 day", "reduces 1ºC", "plants greenery in rooftops"};
  public String[] componentSymbols = new String[componentNum];
  public int[] componentIDs = new int[componentNum];
  public final int[] componentColors = new int[componentNum];
  public final int[] componentLimitValues = new int[componentNum];
  public final int[] componentAlertValues = new int[componentNum];
  public final int[] componentUnits = new int[componentNum];
  
  public int stationNum = 10;
  public String[] stationNames = new String[stationNum];
  public int[][] stationCoords  = new int[stationNum][2];
  public int[] stationIDs = new int[stationNum];
  public float[][] stationScreenCoords = new float[stationNum][2];

  /**
   * Indexed [station][component][month][day][hour]; anything not found in the month files stays 0.
   */
  public float[][][][][] componentVals = new float[stationNum][componentNum][12][31][24];
  public float[][][][] averageVals = new float[componentNum][12][31][24]; 

  public timetag[] timetags;
  
  public Data[] dataList = new Data[componentNum * stationNum];
  public Data[] cursorData = new Data[componentNum];
  
  public DatabaseOld(PApplet thisProcessing) {
    processing = thisProcessing;
  }
  
  void initDatabase() {
    
    componentColors[0] = processing.color(255, 0, 0);
    componentColors[1] = processing.color(0, 255, 0);
    componentColors[2] = processing.color(0, 0, 255);
    componentColors[3] = processing.color(255, 255, 0);
    componentColors[4] = processing.color(255, 0, 255);
    
    //Loads station info from database file
    String[] stationDatabaseFile = processing.loadStrings("data/stations.txt");
    for(int i = 0; i < stationDatabaseFile.length; i++) {
      String currentStationData = stationDatabaseFile[i];
      
      // Tab-separated ID, x, y and name; at most stationNum lines fit.
      String[] currentStationTokens = PApplet.splitTokens(currentStationData, "\t");
      
      stationIDs[i] = Integer.parseInt(currentStationTokens[0]);
      stationCoords[i][0] = Integer.parseInt(currentStationTokens[1]);
      stationCoords[i][1] = Integer.parseInt(currentStationTokens[2]);
      stationNames[i] = currentStationTokens[3];
    }
    
    //Loads component info from database file
    String[] componentDatabaseFile = processing.loadStrings("data/components.txt");
    for(int i = 0; i < componentDatabaseFile.length; i++) {
      String currentComponentData = componentDatabaseFile[i];
      
      String[] currentComponentTokens = PApplet.splitTokens(currentComponentData, "\t");
      
      componentIDs[i] = Integer.parseInt(currentComponentTokens[0]);
      componentSymbols[i] = currentComponentTokens[1];
      componentSymbols[i] = currentComponentTokens[2];
      componentLimitValues[i] = Integer.parseInt(currentComponentTokens[3]);
      componentAlertValues[i] = Integer.parseInt(currentComponentTokens[4]);
      componentNames[i] = currentComponentTokens[5];
    }
    
    //Loads and parses value file to componentVal array
    for(int currentMonth = 1; currentMonth < 11; currentMonth++) {
      String[] valueDatabaseFile = processing.loadStrings("data/" + currentMonth + "_08.cor");
      for(int i = 0; i < valueDatabaseFile.length; i++) {
        String currentLine = valueDatabaseFile[i];
        
        // Fixed-width lines: characters 5 to 7 hold the station ID, 8 and 9 the component ID, 18
        // and 19 the day.
        int currentStationID = Integer.parseInt(currentLine.substring(5, 8));
        int currentStationIndex = getIndex(stationIDs, currentStationID);
        // Lines whose station or component ID is not listed are skipped.
        if(currentStationIndex != -1) {
          int currentComponentID = Integer.parseInt(currentLine.substring(8, 10));
          int currentComponentIndex = getIndex(componentIDs, currentComponentID);
          if(currentComponentIndex != -1) {
            int currentDay = Integer.parseInt(currentLine.substring(18, 20));
            
            for(int currentHour = 0; currentHour < 24; currentHour++) {
              // Each hour is a 5-character number in a 6-character slot starting at position 20:
              // hour 2 reads substring(32, 37).
              float currentComponentVal = Float.parseFloat(currentLine.substring(20 + currentHour * 6, 25 + currentHour * 6));
              // norm divides by the component limit, so 15 with limit 50 gives 0.3.
              float normalComponentVal = PApplet.norm(currentComponentVal, 0, componentLimitValues[currentComponentIndex]);
            
              componentVals[currentStationIndex][currentComponentIndex][currentMonth - 1][currentDay - 1][currentHour] = normalComponentVal;
            }
          }
        }
      }
    }
    
    //Calculates averages
    for(int currentMonth = 0; currentMonth < 12; currentMonth++) {
      for(int currentHour = 0; currentHour < 24; currentHour++) {
        for(int currentDay = 0; currentDay < 31; currentDay++) {
          // The divisor counts stations lacking data.
          for(int currentComponent = 0; currentComponent < componentNum; currentComponent++) {
              float addAverage = 0;
              for(int currentSation = 0; currentSation < stationNum; currentSation++) {
                addAverage += componentVals[currentSation][currentComponent][currentMonth][currentDay][currentHour];
              }
              
              averageVals[currentComponent][currentMonth][currentDay][currentHour] = addAverage / stationNum;
          }
        }
      }
    }
    
    for(int i = 0; i < stationNum; i++) {
      for(int j = 0; j < componentNum; j++) {
        Data currentData = new Data(processing);
        currentData.init(i, j);
        // Component-major layout: station i, component j sits at j * stationNum + i.
        dataList[j * stationNum + i] = currentData;
      }
    }
    
    for(int i = 0; i < componentNum; i++) {
      cursorData[i] = new Data(processing);
      // Station -1 ties each of these to the map cursor.
      cursorData[i].init(-1, i);
    }
    
    // Each tag line is tab-separated: a day/month/year date, an hour:minute time, a duration, a
    // dash-separated station list or a field containing ALL, and a final text field.
    String[] timetagDatabaseFile = processing.loadStrings("data/timetags.txt");
    // One tag per line, so the array length matches the file's line count.
    timetags = new timetag[timetagDatabaseFile.length];
    for(int i = 0; i < timetagDatabaseFile.length; i++) {
      String currentTimetagData = timetagDatabaseFile[i];
      
      PApplet.println(currentTimetagData);
      
      String[] currentTimetagTokens = PApplet.splitTokens(currentTimetagData, "\t");
      
      String[] date = PApplet.splitTokens(currentTimetagTokens[0], "/");
      int day = Integer.parseInt(date[0]);
      int month = Integer.parseInt(date[1]);
      int year = Integer.parseInt(date[2]);      
      
      String[] time = PApplet.splitTokens(currentTimetagTokens[1], ":");
      int hour = Integer.parseInt(time[0]);
      int minute = Integer.parseInt(time[1]);
      
      int[] idStations;
      // ALL anywhere in the field selects the single timetag.ALL marker instead of a list.
      if(currentTimetagTokens[3].indexOf("ALL") == -1) {
        String[] stations = PApplet.splitTokens(currentTimetagTokens[3], "-");
        idStations = new int[stations.length];
      
        for(int j = 0; j < stations.length; j++) {
          idStations[j] = Integer.parseInt(stations[j]);
          // Stores the station's index, not its ID; an unlisted ID yields -1.
          idStations[j] = getIndex(stationIDs, Integer.parseInt(stations[j]));
        }
      } else {
        idStations = new int[1];
        idStations[0] = timetag.ALL;
      }
      
      // Duration is the third field, read after the stations though it precedes them in the line.
      int duration = Integer.parseInt(currentTimetagTokens[2]);
      
      PApplet.println(day + "/" + month + "/" + year);
      
      timetags[i] = new timetag(idStations, day, month, year, hour, duration, currentTimetagTokens[4]);
      PApplet.println(timetags[i]);
    }
  }
  
  /**
   * Linear search for the first equal entry, -1 when absent.
   */
  int getIndex(int[] thisList, int thisItem) {
    for(int i = 0; i < thisList.length; i++) {
      if(thisList[i] == thisItem) {
        return i;
      }
    }
    
    return -1;
  }

  /**
   * Null entries are skipped, so unfilled slots never match.
   */
  int getIndex(String[] thisList, String thisItem) {
    for(int i = 0; i < thisList.length; i++) {
      if(thisList[i] != null) {
        if(thisList[i].equals(thisItem)) {
          return i;
        }
      }
    }
    
    return -1;
  }
  
  float getComponentVal(int thisStation, int thisComponent) {
    // The timer's month and day are 1-based, hence the shift; the hour indexes directly.
    return componentVals[thisStation][thisComponent][InTheAir.myTimer.month - 1][InTheAir.myTimer.day - 1][InTheAir.myTimer.hour];
  }
  
  /**
   * Returns the tags whose range holds the current time, in array order, or null when none does.
   */
  timetag[] getTimetag() {
    ArrayList<timetag> inForce = new ArrayList<timetag>();
    for(int i = 0; i < timetags.length; i++) {
      // Both ends are inclusive: a time equal to startDate or endDate counts.
      if(InTheAir.myTimer.cal.compareTo(timetags[i].startDate) >= 0 && InTheAir.myTimer.cal.compareTo(timetags[i].endDate) <= 0) {
        inForce.add(timetags[i]);
      }
    }
    
    if(inForce.isEmpty()) {
      return null;
    }
    
    // An empty array argument lets toArray allocate a timetag[] of the right size.
    return inForce.toArray(new timetag[0]);
  }
  
}
