import static org.junit.Assert.*;

import org.junit.Test;

/** The older loader on small files of its formats (src/test/resources/data). */
public class DatabaseOldTest {

	@Test
	public void loadsMonthlyReadingsAndGivesTheTimetagsInForce() throws Exception {
		InTheAir app = Sketch.start();
		DatabaseOld db = new DatabaseOld(app);
		db.initDatabase();
		// 1_08.cor: station 1, component 4 (PM10, limit 50), 15 January, 10 + hour at each hour
		assertEquals(10f / 50, db.componentVals[0][3][0][14][0], 1e-6);
		assertEquals(33f / 50, db.componentVals[0][3][0][14][23], 1e-6);
		assertEquals(33f / 50 / 10, db.averageVals[3][0][14][23], 1e-6);
		assertEquals(0, db.componentVals[1][3][0][14][0], 0); // the rows of station 99 and component 9
		assertArrayEquals(new int[] { timetag.ALL }, db.timetags[1].idStations);
		assertEquals("0 8 15/0/2009 6:0-4h--Morning traffic", db.timetags[0].toString());

		Screen screen = InTheAir.myScreen;
		screen.dayTimeScrollbar.setVal(15);
		screen.hourTimeScrollbar.setVal(8);
		Sketch.frames(app, 1);
		timetag[] inForce = db.getTimetag(); // 06:00-10:00 and 07:00-19:00, not 12:00-14:00
		assertArrayEquals(new timetag[] { db.timetags[0], db.timetags[2] }, inForce);
		for (int hour : new int[] { 12, 14 }) { // Noon's start and end hours, 12:00 and 14:00
			screen.hourTimeScrollbar.setVal(hour);
			Sketch.frames(app, 1);
			assertArrayEquals(new timetag[] { db.timetags[1], db.timetags[2] }, db.getTimetag());
		}
		screen.hourTimeScrollbar.setVal(20);
		Sketch.frames(app, 1);
		assertNull(db.getTimetag());
	}
}
