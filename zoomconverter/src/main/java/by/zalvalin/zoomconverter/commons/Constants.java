/*
 * Shared constants for the converter: the UI texts, the file encoding, the folder the chooser
 * opens in, and the text patterns that pick out and rewrite hand history lines. Core,
 * ZoomConverterImpl, CalcFrame and MainFrame all read them.
 */
package by.zalvalin.zoomconverter.commons;

public class Constants
{
	//-------------------	commons	-------------------//
	public static final String DEFAULT_ENCODING = "UTF8";
	public static final String DEFAULT_OPEN_PATH = "c:\\";
	
	public static final String TITLE_LOADING_CALC_FRAME = "Loading...";
	public static final String TITLE_DONE_CALC_FRAME = "Done";
	public static final String LABEL_FILES_FOUND = "Files found:   ";
	public static final String LABEL_HANDS_FOUND = "Hands found:   ";
	public static final String LABEL_ZOOM_HANDS_FOUND = "Zoom hands found:   ";
	public static final String BUTTON_OK = "OK";
	
	public static final String TITLE_MAIN_FRAME = "Zoom Converter v1.2.1b by Sample Author";
	public static final String BUTTON_OPEN = "Open";
	public static final String BUTTON_CONVERT = "Convert";
	public static final String BUTTON_SAVE = "Save";
	public static final String LABEL_INPUT = "Input";
	public static final String LABEL_OUTPUT = "Output";	
	public static final String MESSAGE_SAVE_FAILED = "The output was not saved: convert first, and choose a file that can be written.";
	
	public static final String HAND_PATTERN = "PokerStars Hand";
	public static final String ZOOM_HAND_PATTERN = "PokerStars Zoom Hand";
	/**
	 * Each occurrence of "Zoom " in a header line is replaced with the empty ADDON_ZOOM_HAND. For
	 * example, "PokerStars Zoom Hand #5:" becomes "PokerStars Hand #5:".
	 */
	public static final String ADDON_ZOOM_HAND_PATTERN = "Zoom ";
	public static final String ADDON_ZOOM_HAND = "";
	public static final String ADDON_ZOOM_TABLE_PATTERN = "Table '";
	public static final String ADDON_ZOOM_TABLE = " Seat #1 is the button";
	
	/**
	 * Lines are joined with this separator when files are loaded and again when output is built,
	 * so both text areas hold "\n" line ends.
	 */
	public static final String END_OF_LINE = "\n";
}
