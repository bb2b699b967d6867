/*
 * Estimates one component's readings over a square grid by inverse distance weighting between
 * stations, then draws the result as a 3D wireframe surface. updateGrid reads the screen's
 * scrollbars into density, influence and colour settings and reallocates the value cache when the
 * density changes. draw recomputes the cache when flagged and strokes each cell edge as a line,
 * with height scaled by gridHeight. updateGrid must run before draw, because the cache is first
 * allocated there.
 */
import processing.core.PApplet;

//========================================================================================================
public class Grid {
  PApplet processing;
  private int divisions;
  private float gridSize, gridHeight=200;
  private int lastDivisions=0;
  private float lastInfluence=0;
  private float influence;
  /**
   * Cached heights indexed [component][i][j]; the cache is reallocated for every component
   * whenever divisions changes, which discards all cached values.
   */
  private float[][][] gridValues;
  private float opacity, brightness, saturation, cellSize;
  /**
   * Set by updateGrid when density or influence changed, and it stays set until the next
   * updateGrid, so every component drawn in between is recomputed.
   */
  boolean recalculateFlag;
  
  Grid(PApplet thisProcessing) {
    processing=thisProcessing;
  }
  public void initGrid(float thisSize) {
    gridSize=thisSize;
  } 
  public void updateGrid() {
    opacity=InTheAir.myScreen.opacityScrollbar.getVal()*255;
    brightness=InTheAir.myScreen.brightnessScrollbar.getVal()*255;
    saturation=InTheAir.myScreen.saturationScrollbar.getVal()*255;
    // A scrollbar value of 0.5 gives 20+50 = 70 cells per side.
    divisions=20+(int) (InTheAir.myScreen.densityScrollbar.getVal()*100); 
    // Squared, so the exponent grows slowly at first: 0.5 gives 20*0.25 = 5.
    influence=20*PApplet.pow(InTheAir.myScreen.influenceScrollbar.getVal(),2);
    recalculateFlag=false;
    // lastDivisions starts at 0, so the first call allocates the cache unless divisions comes out
    // as 0.
    if (lastDivisions!=divisions) {
        gridValues = new float[InTheAir.myDatabase.componentNum][divisions][divisions];
        lastDivisions=divisions;
        recalculateFlag=true;       
    }
    if (lastInfluence!=influence) {
      lastInfluence=influence;
      recalculateFlag=true;
    }
    cellSize=gridSize/(divisions);
  }
  public void draw(int thisComponent) {
    if (InTheAir.myScreen.recalculateCheck.state||recalculateFlag) {
    for (int i=0; i<divisions; i++) {
      float currentX=-(gridSize/2)+cellSize*i;
      for (int j=0; j<divisions; j++) {
    float currentY=-(gridSize/2)+cellSize*j;
        gridValues[thisComponent][i][j] = interpolateValue(currentX, currentY, thisComponent);
      }
    }
    }
    for (int i=0; i<divisions; i++) {
    float currentX=-(gridSize/2)+cellSize*i;
      for (int j=0; j<divisions; j++) {
        float currentVal=gridValues[thisComponent][i][j];
        if (InTheAir.myScreen.colorGridCheck.state) {
          processing.colorMode(PApplet.HSB);
          // Hue follows the value, so 0.5 gives hue 127.5 of 255; the colour mode is switched back
          // to RGB so that later colour calls are unaffected.
          int currentColor=processing.color(currentVal*255,saturation,brightness,opacity);
          processing.stroke(currentColor);
        processing.colorMode(PApplet.RGB);
        }
        else {
          // Values above 1 are stroked red; other values use the component's own colour, with
          // alpha rising by 100 per unit of value on top of the opacity setting.
          if (currentVal>1) {
          processing.stroke(processing.color(255,0,0),currentVal*100+opacity);
          }else {
          processing.stroke(InTheAir.myDatabase.componentColors[thisComponent],currentVal*100+opacity);
          }
        }
        float currentY=-(gridSize/2)+cellSize*j;
         float currentZ=gridValues[thisComponent][i][j]*gridHeight;
         float nextX=-(gridSize/2)+cellSize*(i+1);
         float nextY=-(gridSize/2)+cellSize*(j+1);
         // Each point draws an edge to its next neighbour along i and along j, skipping the last
         // index on each axis, so each edge between neighbouring points is drawn once.
         if (i<divisions-1) {
           float nextZ=gridValues[thisComponent][i+1][j]*gridHeight;
           if (!InTheAir.myScreen.actionCheckList[0].state&&!InTheAir.myScreen.actionCheckList[1].state&&!InTheAir.myScreen.actionCheckList[2].state) {
         
           processing.line(currentX,currentY,currentZ,nextX,currentY,nextZ);
           }else {
             processing.line(currentX,currentY,reduceValues(thisComponent,currentZ, InTheAir.myScreen.actionCheckList[0].state, InTheAir.myScreen.actionCheckList[1].state, InTheAir.myScreen.actionCheckList[2].state),nextX,currentY,reduceValues(thisComponent,nextZ, InTheAir.myScreen.actionCheckList[0].state, InTheAir.myScreen.actionCheckList[1].state, InTheAir.myScreen.actionCheckList[2].state));
           }
         }
         if (j<divisions-1) {
           float nextZ=gridValues[thisComponent][i][j+1]*gridHeight;
           if (!InTheAir.myScreen.actionCheckList[0].state&&!InTheAir.myScreen.actionCheckList[1].state&&!InTheAir.myScreen.actionCheckList[2].state) {
           processing.line(currentX,currentY,currentZ,currentX,nextY,nextZ);
           }else {
             processing.line(currentX,currentY,reduceValues(thisComponent,currentZ, InTheAir.myScreen.actionCheckList[0].state, InTheAir.myScreen.actionCheckList[1].state, InTheAir.myScreen.actionCheckList[2].state),currentX,nextY,reduceValues(thisComponent,nextZ, InTheAir.myScreen.actionCheckList[0].state, InTheAir.myScreen.actionCheckList[1].state, InTheAir.myScreen.actionCheckList[2].state));
           }
         }
      }
    }
    
  }
  /**
   * Applies each ticked action in turn to a drawn height. Bike scales components 0, 1 and 2 by
   * 0.53, 0.05 and 0.2 and subtracts 40 from component 3, while heat and plant apply small
   * factors. For example, a height of 100 on component 0 with bike and heat gives 100*0.53*0.985 =
   * 52.2. Components above 3 pass through unchanged.
   */
  private float reduceValues(int thisComponent, float value, boolean bike, boolean heat, boolean plant) {
    float returnValue=value;
    if (bike) {
      if (thisComponent==0) {
        returnValue*=.53f;
      }else if (thisComponent==1) {
        returnValue*=1-.95f;
      }else if (thisComponent==2) {
        returnValue*=1-.8f;
      }else if (thisComponent==3) {
        int kivonando=40;
        returnValue-=kivonando;
      }
    }
     if (heat) {
      if (thisComponent==0) {
        returnValue*=.985f;
      }else if (thisComponent==1) {
        returnValue*=.9980f;
      }else if (thisComponent==2) {
        returnValue*=.9940f;
      }else if (thisComponent==3) {
        returnValue*=.9870f;
      }
    }
    if (plant) {
      if (thisComponent==0) {
        returnValue*=.985f;
      }else if (thisComponent==1) {
        returnValue*=.99993f;
      }else if (thisComponent==2) {
        returnValue*=.99830f;
      }else if (thisComponent==3) {
        returnValue*=.81f;
      }
    }
    return returnValue;
  }
  
  // Inverse distance weighting over all stations
public float interpolateValue(float x, float y, int thisComponent){
    float addVals=0;
    float addWeigths=0;
    // dataList holds stationNum entries per component in consecutive blocks, so component 2's
    // first station is at index 2*stationNum.
    int thisComponentOffset=thisComponent*InTheAir.myDatabase.stationNum;
    for (int i=0; i<InTheAir.myDatabase.stationNum; i++){
      float currentX = InTheAir.myMap.originX + InTheAir.myDatabase.stationCoords[i][0];
      float currentY = InTheAir.myMap.originY + InTheAir.myDatabase.stationCoords[i][1];
      float currentVal=InTheAir.myDatabase.dataList[thisComponentOffset+i].getVal();
      // A grid point exactly on a station returns that station's reading, which avoids a zero
      // distance and an infinite weight.
      if (currentX==x && currentY==y) return currentVal;
      float currentDistance= PApplet.dist(currentX, currentY, x, y);
      float weigth=1/PApplet.pow(currentDistance, influence);
      addVals+=weigth*currentVal;
      addWeigths+=weigth;
    }
   // With no stations both sums stay 0, and 0/0 yields NaN.
   return (addVals/addWeigths);
  }
}
//========================================================================================================
