/*
 * Loads station, component and hourly measurement files into arrays and builds the Data objects
 * that read them through the shared timer. initDatabase must run once first: it sets component
 * colors, reads station and component metadata, stores each hourly value divided by its
 * component's limit, averages every hour over all station slots, then creates one Data per station
 * and component plus one cursor Data per component. getComponentVal reads a value at the timer's
 * current month, day and hour.
 */
import processing.core.PApplet;

public class Database {
  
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
   * Indexed [station][component][month][day][hour]; cells with no row in the files stay 0.
   */
  public float[][][][][] componentVals = new float[stationNum][componentNum][12][31][24];
  public float[][][][] averageVals = new float[componentNum][12][31][24];  
  
  public timetag[] timetags;
  
  /**
   * Laid out component-major: station i, component j sits at j * stationNum + i, so station 2,
   * component 1 lands at 12.
   */
  public Data[] dataList = new Data[componentNum * stationNum];
  public Data[] cursorData = new Data[componentNum];
  
  public Database(PApplet thisProcessing) {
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
      
      // Fields are tab-separated as ID, x, y, name; the file may hold at most stationNum lines.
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
    
    //Loads value file
    for(int currentStation = 1; currentStation < 10; currentStation++) {
      String[] valueDatabaseFile = processing.loadStrings("data/" + currentStation + "station.txt");
      
      for(int i = 1; i < valueDatabaseFile.length; i++) {
        String currentLine = valueDatabaseFile[i];
        String[] values = currentLine.split(";");
        // Rows are semicolon-separated: station ID, a date and time joined by a space, then
        // component values. Month and day come from the dash-separated date, the hour from before
        // the first colon of the time.
        String[] dateAndTime = values[1].split(" ");
        int currentHour = Integer.parseInt(dateAndTime[1].split(":")[0]);
        String[] currentDate = dateAndTime[0].split("-");
        int currentMonth = Integer.parseInt(currentDate[1]);
        int currentDay = Integer.parseInt(currentDate[2]);
        int currentStationID = Integer.parseInt(values[0]);
        // The station ID must appear in stations.txt, since the index is used directly in the
        // store below.
        int currentStationIndex = getIndex(stationIDs, currentStationID);
        
        // Column j holds component j - 2, so a row may carry at most componentNum values.
        for(int j = 2; j < values.length; j++) {
          float currentComponentVal = Float.parseFloat(values[j]);
          //Scales the second component down by 1000
          if(j == 3) {
            currentComponentVal /= 1000.0;
          }
          
          // norm divides by the limit: 40 with limit 200 gives 0.2, and values above the limit
          // exceed 1.
          float normalComponentVal = PApplet.norm(currentComponentVal, 0, componentLimitValues[j - 2]);
        
          // Month and day are 1-based in the file and shifted to 0-based; the hour is used as is,
          // 0 to 23.
          componentVals[currentStationIndex][j - 2][currentMonth - 1][currentDay - 1][currentHour] = normalComponentVal;
        }
      }
    }
    
    //Calculates averages
    for(int currentMonth = 0; currentMonth < 12; currentMonth++) {
      for(int currentHour = 0; currentHour < 24; currentHour++) {
        for(int currentDay = 0; currentDay < 31; currentDay++) {
          for(int currentComponent = 0; currentComponent < componentNum; currentComponent++) {
              float addAverage = 0;
              for(int currentSation = 0; currentSation < stationNum; currentSation++) {
                addAverage += componentVals[currentSation][currentComponent][currentMonth][currentDay][currentHour];
              }
              
              // Every station slot counts in the divisor: three stations at 0.5 and seven empty
              // give 1.5 / 10 = 0.15.
              averageVals[currentComponent][currentMonth][currentDay][currentHour] = addAverage / stationNum;
          }
        }
      }
    }
    
    for(int i = 0; i < stationNum; i++) {
      for(int j = 0; j < componentNum; j++) {
        Data currentData = new Data(processing);
        currentData.init(i, j);
        dataList[j * stationNum + i] = currentData;
      }
    }
    
    for(int i = 0; i < componentNum; i++) {
      cursorData[i] = new Data(processing);
      // Station -1 makes each of these Data objects follow the map cursor instead of a station.
      cursorData[i].init(-1, i);
    }
  }
  
  private void parseHeader(String string) {
    String headerValues[] = string.split(";");
  }
  
  /**
   * Linear search for the first equal entry; -1 when none matches.
   */
  int getIndex(int[] thisList, int thisItem) {
    for(int i = 0; i < thisList.length; i++) {
      if(thisList[i] == thisItem) {
        return i;
      }
    }
    
    return -1;
  }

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
    // The timer's month and day are 1-based and its hour 0-based, matching how the arrays were
    // filled.
    return componentVals[thisStation][thisComponent][InTheAir.myTimer.month - 1][InTheAir.myTimer.day - 1][InTheAir.myTimer.hour];
  }
  
}
