/*
 * Opens a serial link on one fixed port name, if that port is listed, and sends single-character
 * commands over it. initDriver must run first: it sets driverStatus, and callers check that flag
 * before calling sendDriverCommand.
 */
import processing.core.PApplet;
import processing.serial.Serial;

public class Driver {
  PApplet processing;
  Serial driver;
  String driverPort, driverStatusString;
  boolean driverStatus;

  Driver(PApplet thisProcessing) {
    processing = thisProcessing;
  }
  
  void initDriver() {
    PApplet.println(Serial.list());
    String defaultPort = "/dev/cu.usbserial-A4001hTn";

    driverPort = null;
    for (int i=0; i<Serial.list().length; i++) {
      if (Serial.list()[i].equals(defaultPort)) {
        driverPort = defaultPort;
        break;
      }
    }
    // When the port is not listed, driver is left unset, so sendDriverCommand may only be called
    // while driverStatus is true.
    if (driverPort != null) {
      driver = new Serial(processing, driverPort, 9600);
      driverStatus = true;    
      driverStatusString = "Connected";
    }
    else {
      driverStatus = false;    
      driverStatusString = "Not found";
    }
   
  }
  void sendDriverCommand(char thisCommand) {
    driver.write(thisCommand);
  }
}
