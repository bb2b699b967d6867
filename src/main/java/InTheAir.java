/*
 * Runs the Processing sketch. setup creates every subsystem once and stores it in a static field,
 * which is how other classes reach each other, for example through InTheAir.myScreen. Each frame,
 * draw syncs the timer to the date scrollbars, updates and draws the interface, updates myScreen's
 * outputs and passes its current colour to myDmx. At most once per delayTime, it sends the pending
 * command to the socket and, if connected, to the serial driver. The key and mouse handlers only
 * change interface state, move the map or queue a command in nextCommand for draw to send.
 */
import processing.core.PApplet;
import processing.core.PGraphics;
import processing.serial.Serial;

public class InTheAir extends PApplet {
	
	public static Screen myScreen;
	public static Map myMap;
	public static Plotter myPlotter;
	public static Database myDatabase;
	public static Manager myManager;
	public static Timer myTimer;
	
	public static PGraphics pg;
	public static Socket mySocket;
	public static Driver myDriver;
	public static Dmx myDmx;
	public static Sega mySega;
	
	//========================================================================================================
	//Processing standard methods
	//========================================================================================================
	public static final void main(String[] args) {
		// --present opens the sketch in Processing's present mode, filling the screen.
		PApplet.main(new String[] { "--present", "InTheAir" });
	} 
	
/**
 * Chooses the window size in setup; the window is 800x600 when this is false.
 */
public static boolean fullScreen = false;
/**
 * millis() time of the last command sent; it is 0 at start, so the first command can go out once
 * 100 ms have passed since the sketch started.
 */
public long lastSent; 
public int delayTime = 100;
/**
 * Holds one queued command; a key press before that command is sent replaces it.
 */
public String nextCommand = " ";
//------------------------------------------------------------------
	private Serial myPort;  // The serial port
	
  public void setup() {
    if (fullScreen) {
      size(1024, 800, OPENGL);
    }else {
      size(800, 600, OPENGL);
    }
    hint(DISABLE_OPENGL_2X_SMOOTH);
    hint(ENABLE_DEPTH_SORT);
      smooth();
    
    // Object initialization
    
		myTimer = new Timer(this);
		// Every static field read in draw and in the input handlers is set here, so all of them
		// must exist before the first frame.
		myTimer.initTimer();
		
		myDatabase = new Database(this);
		myDatabase.initDatabase();
      
		myScreen = new Screen(this);
		myScreen.initScreen();
		       
		myManager = new Manager(this);
		myManager.initManager();
        				
		myMap= new Map(this);

		myMap.initMap();
		myPlotter = new Plotter(this);

		mySocket = new Socket(this);
		mySocket.initSocket();
		myDriver = new Driver(this);
		myDriver.initDriver();
		myDmx = new Dmx(this);
		myDmx.initDmx();
		mySega = new Sega(this);
		mySega.initSega();
            }
	
  public void draw() {
		background(myScreen.backgroundColor); //draws background
		
		myTimer.month=round(myScreen.monthTimeScrollbar.getVal());
		// Sets the day scrollbar to run from 1 to the last day of the selected month before its
		// value is read into the timer.
		myScreen.dayTimeScrollbar.setRange(1,myTimer.lastDayOfMonth(myTimer.month));
		myTimer.hour=round(myScreen.hourTimeScrollbar.getVal());
		myTimer.day=round(myScreen.dayTimeScrollbar.getVal());
		myTimer.updateTimer(); // load time
				
		myScreen.updateScreen(mouseX,mouseY); // updates and draws user interface
		//---------------------------------------------------------------------------
		mySega.updateSega();
		myDmx.sendDmxData(myScreen.currentColor);
		// A pending command (" " is none) goes out once delayTime ms have passed since the last one.
		if (!nextCommand.equals(" ") && millis()-lastSent>=delayTime) {
			mySocket.sendSocketData(nextCommand);
			// The driver gets only the first character, and the status check keeps writes away
			// from a port that was never opened.
			if (myDriver.driverStatus) myDriver.sendDriverCommand(nextCommand.charAt(0));
			lastSent=millis();
			nextCommand=" ";
		}
                
		// Leaves the default stroke and no fill in place for the next frame.
		myScreen.myGui.normalLine();
	}
	
	//========================================================================================================
	//========================================================================================================
	//Processing mouse methods
	public void mousePressed() {
		myScreen.pressScreen(mouseX,mouseY);//main mouse method of the user interface
                  
                
	}
        
        public void mouseReleased() {
                myScreen.releaseScreen(mouseX,mouseY);
            }
	
	//========================================================================================================

		 @Override
            public void keyPressed() {
              int lastKey=key;
            // digit keys 1-9: save preset while mouse is pressed, otherwise load it
            if (lastKey>48 && lastKey<58){
              if (mousePressed)myManager.savePreset(key);
              else myManager.loadPreset(key);
            }
              switch(lastKey){
                    // Space toggles automatic movement.
                    case 32:
          		                myScreen.autoMoveCheck.setState(!myScreen.autoMoveCheck.state);
        		     break;

        			
                             
        		// These keys only queue a command, and for some keys the queued text differs from
        		// the key, for example '=' queues "0" and '<' queues "=".
        		case '+':
          		             nextCommand ="+";
        		     break;

                        
                        case '-':
          		             nextCommand ="-";
        		     break;

                        case '=':
          		             nextCommand ="0";
        		     break;

                        case '!':
          		             nextCommand ="1";
        		     break;

				
                        case 'z':
          		             myMap.moveDown();
        		     break;

                        case 'a':
          		             myMap.moveUp();
        		     break;

                        case 'g':
          		             myScreen.graphCheck.setState(!myScreen.graphCheck.state);
        		     break;

                        case 'c':
          		             myScreen.compassCheck.setState(!myScreen.compassCheck.state);
        		     break;    

                        case 'k':
          		             myScreen.clockCheck.setState(!myScreen.clockCheck.state);
        		     break;
                        
                        case '<':
          		             nextCommand ="=";
        		     break;

                        case '>':
          		             nextCommand ="!";
        		     break;
                        case 'p':
          		             myScreen.playbackCheck.setState(!myScreen.playbackCheck.state);
        		     break;

            }
            
              // This second switch runs for every key as well.
              switch(keyCode){
                    // Arrow keys move the map, and TAB shows or hides the interface.
                    case UP:
          		                 myMap.moveIn();
        		     break;

        		case DOWN:
          		                 myMap.moveOut();
        		     break;

        			
                        case LEFT:
          		                 myMap.moveLeft();
        		     break;

				
                        case RIGHT:
          		                 myMap.moveRight();
        		     break;

                        case TAB:
          		                 myScreen.interfaceStatus=!myScreen.interfaceStatus;
        		     break;

                       
            }
        }
	
	//========================================================================================================
	//========================================================================================================
	
}
