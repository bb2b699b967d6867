/*
 * A Processing sketch whose main launches the sketch named InTheAir in present mode. setup builds
 * the shared static objects in order. Each frame, draw copies the time scrollbars into the timer,
 * advances it (which writes back to the scrollbars), updates the screen, and fills an offscreen
 * buffer with a dot grid. Mouse events go to the screen, and keys toggle checkboxes, load or save
 * presets, move the map, or set nextCommand, reaching some objects through InTheAir's static
 * fields and others through this class's own.
 */
import processing.core.PApplet;
import processing.core.PGraphics;

public class superscreen extends PApplet {

  public static Screen myScreen;
  public static Map myMap;
  public static Plotter myPlotter;
  public static Database myDatabase;
  public static Manager myManager;
  public static Timer myTimer;
  public static PGraphics mySuperScreen;
  public static Socket mySocket;

  public static final void main(String[] args) {
    PApplet.main(new String[] { "--present", "InTheAir" });
  }

    /**
     * When true, setup opens a 1680 by 1050 window; otherwise it opens an 800 by 800 one.
     */
    public static boolean fullScreen=false;

    public long lastSent;
    public int delayTime=100;

     public String nextCommand=" ";
    
     public void setup() {
      
      if (fullScreen){
        size(1680, 1050,OPENGL);
      } else {
               size(800,800,OPENGL);
      }
        
      hint(DISABLE_OPENGL_2X_SMOOTH);
      hint(ENABLE_DEPTH_SORT);
      frameRate(60);
      smooth();
      
     // A separate 100 by 100 Java2D buffer, drawn into at the end of every frame.
     mySuperScreen=createGraphics(100,100,"processing.core.PGraphicsJava2D");
    
      // draw reads myTimer and myScreen, so both must exist before the first frame.
      myTimer = new Timer(this);
      myTimer.initTimer();

      myDatabase=new Database(this);
      myDatabase.initDatabase();

      myScreen = new Screen(this);

      myScreen.initScreen();

      myManager = new Manager(this);
      myManager.initManager();

      myMap = new Map(this);
      myMap.initMap();
      
      myPlotter = new Plotter(this);
 
    }
        
        public void draw() {

          background(myScreen.backgroundColor);
      

          myTimer.month=Math.round(myScreen.monthTimeScrollbar.getVal());
          // The day range is rebuilt from the month before the day is read, so in February 2009
          // the day scrollbar stops at 28.
          myScreen.dayTimeScrollbar.setRange(1,myTimer.lastDayOfMonth(myTimer.month));//dayTimeScrollbar depends on month (Last day of month changes)
          myTimer.hour = Math.round(myScreen.hourTimeScrollbar.getVal());
          myTimer.day=Math.round(myScreen.dayTimeScrollbar.getVal());
          
          myTimer.updateTimer();

          myScreen.updateScreen(mouseX,mouseY);


          
          mySuperScreen.beginDraw();
          mySuperScreen.stroke(255);
          // Every second pixel in both directions gives 50 × 50 = 2500 points in the 100 by 100
          // buffer.
          for (int i=0;i<mySuperScreen.width;i+=2){
           for (int j=0;j<mySuperScreen.height;j+=2){
            mySuperScreen.point(i,j);
           }
          }
          mySuperScreen.endDraw();
        
        }

        public void mousePressed() {
          myScreen.pressScreen(mouseX,mouseY);
        }

        public void mouseReleased() {
          myScreen.releaseScreen(mouseX,mouseY);
        }

        public void keyPressed() {

          int lastKey=key;

          // Codes 49 to 57 are the digits 1 to 9, and 0 is excluded; holding the mouse down saves
          // the preset for that key, otherwise it is loaded.
          if ((lastKey>48)&&(lastKey<58)){
          if ((mousePressed)) InTheAir.myManager.savePreset(key);

          else InTheAir.myManager.loadPreset(key);
          }

          // Several keys store a different character in nextCommand: = stores "0", ! stores "1", <
          // stores "=" and > stores "!".
          switch (lastKey) {

          case 32: //space
            InTheAir.myScreen.autoMoveCheck.setState(!InTheAir.myScreen.autoMoveCheck.state);
            break;

          case 112: //p
            InTheAir.myScreen.playbackCheck.setState(!InTheAir.myScreen.playbackCheck.state);
            break;

          case 43: //+
            nextCommand="+";
            break;

          case 45: //-
            nextCommand="-";
            break;

          case 61: //=
            nextCommand="0";
            break;

          case 33: //!
            nextCommand="1";
            break;

          case 60: //<
            nextCommand="=";
            break;

          case 62: //>
            nextCommand="!";
            break;

          case 103: //g
            InTheAir.myScreen.graphCheck.setState(!InTheAir.myScreen.graphCheck.state);
            break;
          case 107: // k
            InTheAir.myScreen.clockCheck.setState(!InTheAir.myScreen.clockCheck.state);
            break;
          case 99: // c
            InTheAir.myScreen.compassCheck.setState(!InTheAir.myScreen.compassCheck.state);
            break;

          case 122: //z
            myMap.moveDown();
            break;

          case 97: //a
            myMap.moveUp();
            break;

          }



          // This switch runs for every key, separately from the character switch above. Up and
          // down call moveIn and moveOut, while a and z call moveUp and moveDown.
          switch (keyCode) {
          case TAB:
            // Tab toggles whether the interface is shown.
            myScreen.interfaceStatus= !myScreen.interfaceStatus;
            break;

          case LEFT:
            myMap.moveLeft();        
            break;

          case RIGHT:
            myMap.moveRight();
            break;

          case UP:
            myMap.moveIn();
            break;

          case DOWN:
            myMap.moveOut();
            break;
          }
        }
}
