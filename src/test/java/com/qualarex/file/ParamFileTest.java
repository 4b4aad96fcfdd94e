package com.qualarex.file;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ParamFileTest extends TestSupport {

	@Test
	public void encodeThenDecode() throws Exception {
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31);
		FileOutputStream out = new FileOutputStream(path("in.bin"));
		out.write(data);
		out.close();
		ParamFile obj = new ParamFile();
		assertTrue(obj.fileEncode(path("in.bin"), path("enc.txt")));
		String text = new String(Files.readAllBytes(Paths.get(path("enc.txt"))));
		assertTrue(text.matches("[A-Za-z0-9+/=\\n]+") && text.contains("\n"));
		assertTrue(obj.fileDecode(path("enc.txt"), path("out.bin")));
		assertArrayEquals(data, Files.readAllBytes(Paths.get(path("out.bin"))));
		assertFalse(obj.fileEncode(path("missing"), path("x")));
	}

	@Test
	public void deltreeRemovesFoldersWithFiles() throws Exception {
		new java.io.File(tmp.newFolder("t", "u"), "f.txt").createNewFile();
		tmp.newFile("t/g.txt");
		assertTrue(ParamFile.deltree(path("t")));
		assertFalse(new java.io.File(path("t")).exists());
		assertTrue(ParamFile.deltree(path("t")));
	}
}
