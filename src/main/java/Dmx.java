import processing.core.PApplet;
import processing.serial.Serial;

public class Dmx {
  public PApplet processing;
  
  /**
   * Frame markers and message label written around every packet.
   */
  static final byte DMX_PRO_MESSAGE_START = (byte)0x7e;
  static final byte DMX_PRO_MESSAGE_END = (byte)0xe7;
  static final byte DMX_PRO_SEND_PACKET = (byte)6;
  Serial dmxSerial;
  String dmxPort;
  String shortPort;
  boolean dmxStatus;
  String dmxStatusString;
  long TxCount;
  long TxLastLapse;
  long TxLastTime;
  public Dmx(PApplet thisProcessing) {
    processing = thisProcessing;
  }
  
  long TxDelay = 100;
  /**
   * 43 channels plus the leading zero byte and 4 header bytes and 1 end byte make 49 bytes per
   * message.
   */
  int universeSize = 43;
  byte[] channelValues;

  void initDmx() { 
    channelValues = new byte[universeSize];
    String defaultPort = "/dev/tty.usbserial-ENQ8N0YR";
    dmxPort = null;
    // Only an exact name match is used; without it dmxStatus stays false and every write is
    // dropped.
    for (int i = 0; i < Serial.list().length; i++){
      if (Serial.list()[i].equals(defaultPort)) {
        dmxPort = Serial.list()[i];
        break;
      }
    }
    
    if(dmxPort != null) {
      // Drops the leading 9 characters, the /dev/tty. prefix, for display.
      shortPort = dmxPort.substring(9, dmxPort.length());
      dmxStatusString = "Connected";
      TxLastTime = processing.millis();
      TxLastLapse = 0;
      // Opens the port at 19200 baud.
      dmxSerial = new Serial(processing, dmxPort, 19200);
      dmxStatus=true;
    } else {
      dmxStatus=false;
      shortPort = "Not found";
      dmxStatusString = "Dmx not found";
    }
  }

  void sendDmxData(int thisColor) {

    // Only sends when at least TxDelay ms have passed since the last update
    if (processing.millis() > TxLastTime + TxDelay) {
      TxLastLapse = processing.millis()-TxLastTime;
      TxLastTime = processing.millis();
      TxCount++;
      // Red, green and blue go to sequential channels
      setDMXChannel(0, (int)processing.red(thisColor));
      setDMXChannel(1, (int)processing.green(thisColor));
      setDMXChannel(2, (int)processing.blue(thisColor));
    }
  }
  void setDMXChannel(int channel, int value) {
    // The cast keeps the low 8 bits, so 200 is stored as -56 and goes out on the wire as 0xC8.
    channelValues[channel]=(byte)value;
    // First message byte is zero
    byte data[] = new byte[universeSize+1];
    data[0] = 0;
    for (int i=0;i<universeSize;i++) {
      data[i+1] = channelValues[i];
    }
    dmxMessage(DMX_PRO_SEND_PACKET, data);
  }
  /**
   * Returns the stored byte as 0..255.
   */
  int getDMXChannel(int channel) {
    return channelValues[channel] & 0xff;
  }

  void dmxMessage( byte messageType, byte[] data ) {
    // Creates a message for the Dmx Usb Pro
    int dataSize = data.length;
    byte message[] = new byte[dataSize+5];
    // Puts data in the message, adding needed extra fields
    // according to the protocol's specification
    message[0] = DMX_PRO_MESSAGE_START;
    message[1] = messageType;
    // Length goes least significant byte first: 44 bytes are sent as 0x2C then 0x00.
    message[2] = (byte)(dataSize&0xff);
    message[3] = (byte)((dataSize>>8)&0xff);
    for (int i=0;i<dataSize;i++) {
      message[i+4] = data[i];
    }
    message[4+dataSize] = DMX_PRO_MESSAGE_END;

    writeDmxSerial( message );
  }

  /**
   * When no port was found the message is silently discarded.
   */
  void writeDmxSerial(byte message[]) {
    // Just pass the message array to the Serial library
    if (dmxStatus) dmxSerial.write(message);
  }
}
