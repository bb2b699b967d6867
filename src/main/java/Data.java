/*
 * Keeps one eased reading per component, either for a station or, with station -1, for the map
 * cursor. update fetches the target from the database or the map grid and moves val toward it;
 * draw shows val as a vertical line at the station or cursor and stores the line tip's screen
 * position, which displayVal uses to place the target as text. val changes only while the
 * component's checkbox is on, and drawing also needs the plot-values checkbox.
 */
import processing.core.PApplet;

public class Data {
  
  private PApplet processing;
  
  private float val;
  private float targetVal;
  private float delay;
  private int component;
  private int station;
  float current2dX;
  float current2dY;

  
  public Data(PApplet thisProcessing) {
    processing = thisProcessing;
  }
  
  public void init(int thisStation, int thisComponent) {
    station = thisStation;
    component = thisComponent;
  }
  
  public void update() {
    
    // For the cursor, current2dX and current2dY first hold map coordinates for the grid lookup;
    // draw later replaces them with screen coordinates.
    if(station == -1) {
      current2dX = InTheAir.myMap.originX + InTheAir.myMap.cursorX;
      current2dY = InTheAir.myMap.originY + InTheAir.myMap.cursorY;
    }
    
    if(InTheAir.myScreen.componentCheckList[component].state) {
      if(station != -1) {
        targetVal = InTheAir.myDatabase.getComponentVal(station, component);
      } else {
        targetVal = InTheAir.myMap.myGrid.interpolateValue(current2dX, current2dY, component);
      }
 
      delay = InTheAir.myScreen.interpolationScrollbar.getVal();
      val = attract(val, targetVal);
    }
  }
  
  public void draw() {
    if(InTheAir.myScreen.componentCheckList[component].state && InTheAir.myScreen.plotValsCheck.state) {
      float currentX;
      float currentY;
      
      if(station == -1) {
        currentX = InTheAir.myMap.originX + InTheAir.myMap.cursorX;
        currentY = InTheAir.myMap.originY + InTheAir.myMap.cursorY;
      } else {
        currentX = InTheAir.myMap.originX + InTheAir.myDatabase.stationCoords[station][0];
        currentY = InTheAir.myMap.originY + InTheAir.myDatabase.stationCoords[station][1];
      }

      processing.pushMatrix();
      processing.translate(currentX, currentY, 0);
      
      // The tip rises 200 units per unit of val; its screen position anchors displayVal's label.
      current2dX = processing.screenX(0, 0, val * 200);
      current2dY = processing.screenY(0, 0, val * 200);
      
      processing.stroke(InTheAir.myDatabase.componentColors[component], 50);
      processing.strokeWeight(2);
      processing.line(0, 0, 0, 0, 0, val * 200);
      processing.strokeWeight(1);
      
      processing.popMatrix();
    }
  }
  
  public void displayVal() {
    if(InTheAir.myScreen.componentCheckList[component].state && InTheAir.myScreen.plotValsCheck.state) {
      int currentColor = InTheAir.myScreen.penColor;
      if(InTheAir.myScreen.colorValuesCheck.state) {
        currentColor = InTheAir.myDatabase.componentColors[component];
      }
      
      InTheAir.myScreen.myGui.normalText();
      processing.fill(currentColor, InTheAir.myScreen.valuesOpacityScrollbar.getVal() * 255);
      processing.textAlign(PApplet.CENTER);
      // Multiplying by the component limit undoes the division by that limit made when the values
      // were loaded.
      processing.text(targetVal * InTheAir.myDatabase.componentLimitValues[component], current2dX, current2dY);
      processing.textAlign(PApplet.LEFT);
    }
  }

  
  public float getVal() {
    return val;
  }
  
  private float attract(float thisVal, float thisTargetVal) {
    // Closes a fraction delay of the remaining gap per call: from 0 toward 1 with delay 0.2 gives
    // 0.2, then 0.36.
    thisVal += (thisTargetVal - thisVal) * delay;
    return thisVal;
  }
  
}
