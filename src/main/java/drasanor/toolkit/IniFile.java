package drasanor.toolkit;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * IniFile is a class to handle INI (.ini) files, for example to store
 *  application settings in a persistent way.
 *This is not a very efficient class for very large INI files,
 *  particularly if there are a lot of sections, as it reads the entire file
 *  into memory. The advantages are that it's very easy to use programmatically,
 *  very robust and solves the somewhat generic problem of reading and writing
 *  INI files.
 *
 *<b>Subclassing to store enumerated values</b><p>
 *
 *Section headers are stored in the INI file as plain Strings. If you use
 *enumerated constant values for this, these will have to be converted to
 *String objects. This is fairly easy to do:
 *
 *<pre>
 *public static final int SETTINGS_GENERAL=0;
 *public static final int SETTINGS_REPORTTEMPLATES=1;
 *
 *public class MyIniFile extends IniFile
 *{
 *   String[] sectionList={
 *      "General",                           // SETTINGS_GENERAL
 *      "ReportTemplates"                    // SETTINGS_REPORTTEMPLATES
 *   };
 *   
 *   ...
 * 
 *   private String getSection(int sectionID)
 *   {
 *   return sectionList[sectionID];
 *   }
 *   
 *   ...
 * 
 *   public String getLine(int section, int key, String defValue)
 *   {
 *   return super.getLine(getSection(section), getKey(section, key), defValue);
 *   }
 *
 *   ...
 * 
 *   public void setLine(int section, int key, String value)
 *   {
 *   super.setLine(getSection(section), getKey(section, key), value);
 *   }
 *
 *}
 *</pre>
 *
 *
 *<b>Decoding lines</b><p>
 *
 *To read decoded lines, pass an object implementing the Decoder interface
 *to getLine(String, String, String, Decoder).
 *
 */



public class IniFile
{
private boolean changed;
private Vector lines;
private URL url;

/**
 * Create a new IniFile object and open an ini file.
 * @param file  Full pathname of the file to open.
 */
public IniFile(String file)
{
lines=new Vector();
changed=false;
try
  {
  // Any failure, such as a missing file or a bad URL, is swallowed, leaving an empty object. The
  // URL is still set if only reading failed.
  setURL(new URL("file:"+file));
  readFile();
  }
catch (Exception ex)
  {}
}


/**
 * Creates a new IniFile object and opens an ini file.
 * @param url The url of the file to load.
 */

public IniFile(URL url)
{
lines=new Vector();
changed=false;
try
  {
  setURL(url);
  readFile();
  }
catch (Exception ex)
  {}
}

/**
 * Create a new IniFile object.
 */
public IniFile()
{
lines=new Vector();
changed=false;
}


/**
 * Adds a new section.
 * @param section Section name (without enclosing [ and ] ).
 */
private int addSection(String section)
{
// The blank separator goes in before the header so that the returned index points at the header.
lines.addElement("");
lines.addElement(toSectionHeader(section));
int i=lines.size()-1;
return i;
}

/**
 * Inverse of encodeText: consumes three hex digits per character and subtracts the position-based
 * shift.
 */
private String decodeText(String str)
{
StringBuffer sb=new StringBuffer();
int i, offset, intval;
String val;
char ch;

int len=str.length();


for (i=0; i<len; i+=3)
  {
  // The shift cycles 5..9 then 0..4, repeating every 10 characters, and matches the (i+5)%10 used
  // in encodeText. For example the 4th character (i=9, i/3=3) is shifted by 8.
  offset=((i/3)+5)%10;
  val=""+str.charAt(i)+str.charAt(i+1)+str.charAt(i+2);
  intval=Integer.parseInt(val, 16);
  intval-=offset;
  ch=(char)intval;
  sb.append(ch);
  }
return sb.toString();
}


/**
 * Writes each character as three hex digits after adding a shift that depends on its position. The
 * result can only be read back by decodeText.
 */
private String encodeText(String str)
{
StringBuffer oldSb;
StringBuffer newSb;
oldSb=new StringBuffer(str);
newSb=new StringBuffer();

int i;

for (i=0; i<oldSb.length(); i++)
  {
  int chVal=(int)(oldSb.charAt(i));
  // Each character is padded to three hex digits, so only values up to 0xFFF after the shift
  // round-trip. A larger char gives four digits and breaks the fixed 3-digit framing decodeText
  // relies on. For example 'A' (0x41) at i=0 becomes 0x46, written "046".
  String val=Integer.toHexString(chVal+((i+5)%10));
  while (val.length()<3) val="0"+val;
  newSb.append(val);
  }
return newSb.toString();
}

/**
 * Reads a boolean value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public boolean getBoolLine(String section, String key, boolean defValue)
{
String defStrValue;
defStrValue="false";
if (defValue) defStrValue="true";
String val=getLine(section, key, defStrValue).toLowerCase();

// The non-short-circuit | is harmless here because each operand is a side-effect-free equals. Any
// value other than true, yes or 1 reads as false.
return (val.equals("true")) | (val.equals("yes")) | (val.equals("1"));
}


/**
 * Reads a color value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public Color getColorLine(String section, String key, Color defValue)
{
return parseColor(getLine(section, key, formatColor(defValue)));
}

/**
 * Reads a double value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public double getDoubleLine(String section, String key, double defValue)
{
try {
  // "err" is a sentinel that makes the parse throw, so both a missing key and an unparsable value
  // fall back to defValue.
  return new Double(getLine(section, key, "err")).doubleValue();
  }
catch (Exception ex) {}
return defValue;
}


/**
 * Reads an encoded value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public String getEncodedLine(String section, String key, String defValue)
{
String str=getLine(section, key, null);
if (str==null) return defValue;
return decodeText(str);
}


/**
 * Reads a float value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public float getFloatLine(String section, String key, float defValue)
{
try {
  return new Float(getLine(section, key, "err")).floatValue();
  }
catch (Exception ex) {}
return defValue;
}


/**
 * Reads a font value (name, style and size) from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param font Default font value to set if property not found.
 */
public Font getFontLine(String section, String key, Font font)
{
Font newFont;

String fName=getFontName(section, key, font);
int fStyle=getFontStyle(section, key, font);
int fSize=getFontSize(section, key, font);
newFont=new Font(fName, fStyle, fSize);
// The constructor never yields null, so this check never takes effect.
if (newFont==null) return font;

return newFont;
}

public String getFontName(String section, String key, Font font)
{
String fontName="";
if (font!=null) fontName=font.getName();

return getLine(section, key+".name", fontName);
}

public int getFontSize(String section, String key, Font font)
{
int fontSize=12;
if (font!=null) fontSize=font.getSize();

return getIntLine(section, key+".size", fontSize);
}

public int getFontStyle(String section, String key, Font font)
{
int fontStyle=0;
if (font!=null) fontStyle=font.getStyle();

return getIntLine(section, key+".style", fontStyle);
}


/**
 * Reads an int value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public int getIntLine(String section, String key, int defValue)
{
try {
  return new Integer(getLine(section, key, "err")).intValue();
  }
catch (Exception ex) {}
return defValue;
}


/**
 * Reads a String value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 * @param decoder An object of a user defined class implementing the Decoder interface.
 */
public String getLine(String section, String key, String defValue,Decoder decoder)
{
String line=getLine(section, key, defValue);
// A null default passes straight through without reaching the decoder. Any other value, including
// a default, is decoded.
if (line==null) return null;
return decoder.decode(line);
}

/**
 * Reads a String value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public String getLine(String section, String key, String defValue)
{
String str;

int i=findLine(section, key);
if (i==-1) return defValue;

str=getLineAt(i);
// The key prefix length is taken from the trimmed key plus '='. If the stored line has spaces
// before '=', the offset differs and part of the text may stay in the returned value.
str=str.substring(toKeyPrefix(key).length(), str.length());
return str.trim();
}

private int findLine(String section, String key)
{
int startIndex, stopIndex;

startIndex=findSection(section);
stopIndex=findSectionEnd(startIndex);
return findLineInRange(key, startIndex, stopIndex);
}


private int findLineInRange(String key, int startIndex, int stopIndex)
{
int i;
String s;

key=toKeyPrefix(key).toLowerCase();
if ((startIndex==-1) || (stopIndex==-1)) return -1;

// The range includes stopIndex, which is the next section's header unless the section is the last
// one. A header never matches a key prefix because it starts with '['.
for (i=startIndex; i<=stopIndex; i++)
  {
  s=getLineAt(i).toLowerCase();
  // Matching is case-insensitive and by prefix, so the key is compared together with its '=' to
  // avoid "size" matching "sizeX". The first match in the section wins.
  if (s.startsWith(key)) return i;
  }

return -1;
}


/**
 * Obtain a list of all section headers
 * stored in the INI file.
 * 
 * No trimming is done to the section names, sorting is left to the users's
 * disposal.
 * @return The section names as a string array. The array will be empty if no sections were found.
 */
public String[] getListOfSections()
{
Vector sl=new Vector();
String s;
int i;

for (i=0; i<lines.size(); i++)
  {
  s=getLineAt(i);
  // Any line starting with '[' counts as a header. The last character is always cut off, even if
  // it is not ']'.
  if (s.startsWith("[")) sl.addElement(s.substring(1, s.length()-1));
  } 

String[] stringList=new String[sl.size()];
for (i=0; i<sl.size(); i++) stringList[i]=(String)(sl.elementAt(i));
return stringList;
}

/**
 * Reads a long value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public long getLongLine(String section, String key, long defValue)
{
try {
  return new Long(getLine(section, key, "err")).longValue();
  }
catch (Exception ex) {}
return defValue;
}


/**
 * Returns a list of all properties in a particular section. If the section specified does not exist,
 *  an empty array is returned.
 * @param section The section to be returned.
 * @return A list of elements as a String array. The array will be empty if no section was found.
 */
public String[] getSectionList(String section)
{
String s;
int start, stop;

start=findSection(section);
if (start==-1) return new String[0];
stop=findSectionEnd(start);
Vector list=new Vector();

for (int i=start+1; i<=stop; i++)
  {
  s=getLineAt(i);
  int pos=s.indexOf('=');
  // This returns the raw text before '=', untrimmed. Non-empty lines without '=' are returned
  // whole.
  if (pos!=-1) list.add(s.substring(0, pos));
  else
    {
    if ((s.length()>0) && (!s.startsWith("["))) list.add(s);
    }
  }

String[] result=new String[list.size()];
for (int i=0; i<list.size(); i++) result[i]=(String)(list.elementAt(i));
return result;
}


/**
 * Reads a short value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public short getShortLine(String section, String key, short defValue)
{
try {
  return new Short(getLine(section, key, "err")).shortValue();
  }
catch (Exception ex) {}
return defValue;
}


/**
 * Reads a String array value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 */
public String[] getStringList(String section, String key)
{
String str;
Vector list;
int oldPos, pos;

str=getLine(section, key, null);
if (str==null || str.length()==0) return new String[0];

list=new Vector();

// The appended ';' makes sure the last item is captured by the loop. For example "a;b" is split as
// "a;b;" into "a" and "b".
if (!str.endsWith(";")) str=str+';';
oldPos=0;
pos=str.indexOf(';');

// A value starting with ';' gives an empty first item; an empty value gives no entries. Trailing
// empty items are dropped because one ';' is appended only when the value does not already end
// with one.
while (pos>=0)
  {
  list.addElement(str.substring(oldPos, pos));
  oldPos=pos+1;
  pos=str.indexOf(';', oldPos);
  }

String[] result=new String[list.size()];
for (int i=0; i<list.size(); i++) result[i]=(String)(list.elementAt(i));
return result;
}


/**
 * Reads a timestamp value from a line in an ini file.
 * @param section Section header (without enclosing brackets).
 * @param key Property name.
 * @param defValue Default value to set if property not found.
 */
public Timestamp getTimeStampLine(String section, String key, Timestamp defValue)
{
Timestamp stamp;

try
  {
  long longVal=getLongLine(section, key, 0);
  // A stored 0 cannot be told apart from a missing key, so both return defValue.
  if (longVal==0) stamp=defValue;
  else stamp=new Timestamp(longVal);
  }
catch (Exception ex) {stamp=defValue;}

return stamp;
}


/**
 * Returns the URL for this IniFile object.
 */
public URL getURL()
{
return url;
}


/**
 * Indicates whether the data in the INI file has changed, i.e. whether the file needs to be
 * saved.
 */
public boolean isChanged()
{
return changed;
}


/**
 * Loads a new file into this IniFile object. The file is read in its entirety.
 * @param file Name of the file to be read.
 */
public void load(String file) throws IOException
{
setURL(new URL("file:"+file));
readFile();
}

/**
 * Loads an ini file from a URL into this IniFile object. The file is read in its entirety.  
 * @param url The url of the file to be read.
 */

public void load(URL url) throws IOException
{
setURL(url);
readFile();
}

public void load(File file)throws IOException
{
setURL(new URL("file:"+file.getAbsoluteFile()));
readFile();
}

/**
 * Loads the ini file from a preset URL set by setURL into this IniFile object. The file is read in its entirety.
 */
public void load() throws IOException
{
readFile();
}
/**
 * Private function to get the end index of a certain section.
 * @param index The index of the section to search (on it's header).
 */
private int findSectionEnd(int index)
{
int i;
String s;

if (index==-1) return -1;

// Returns the index of the next header, or the last line of the file when this is the final
// section. Callers must allow for both meanings.
for (i=index+1; i<lines.size(); i++)
  {
  s=getLineAt(i).toLowerCase();
  if (s.startsWith("["))
    {
    return i;
    }
  }

return lines.size()-1;
}


private synchronized void readFile() throws IOException
{
BufferedReader in;
// This uses the platform default charset for reading, and FileWriter does the same when writing.
in=new BufferedReader(new InputStreamReader(url.openStream()));

// The old content is replaced only after the whole file is read, so a failed open or read leaves
// the existing lines intact.
Vector read=new Vector();
String s;

try
  {
  while ((s=in.readLine())!=null) read.addElement(s);
  }
finally
  {
  in.close();
  }

lines.removeAllElements();
lines.addAll(read);
changed=false;
}


/**
 * Removes all data from the IniFile object. Useful to remove a number of sections
 * by effectively emptying the file, then properties can be re-added by using the
 * setLine-methods.
 */
public void removeAll()
{
lines.removeAllElements();
changed=true;
}

private void compactBlankLines()
{
boolean p=false;
boolean b=false;
int i;
// The scan runs backwards so that removing i+1 does not shift lines not yet visited. It collapses
// each run of blank or whitespace-only lines to one.
for (i=lines.size()-1; i>=0; i--)
  {
  b=getLineAt(i).trim().length()==0;
  if (p && b)
    {
    lines.removeElementAt(i+1);
    changed=true;
    }
  p=b;
  }

//Remove leading blank line if any

if (lines.size()>0)
  if (getLineAt(0).length()==0) lines.removeElementAt(0);
}


/**
 * Removes a line from an ini file. No error occurs if no such line is found.
 * @param section Section name (without brackets).
 * @param key Name of the property to be removed.
 */
public void removeLine(String section, String key)
{
int i;

i=findLine(section, key);
if (i==-1) return;

lines.removeElementAt(i);

changed=true;
}


/**
 * Removes a section from the file. If the section specified does not exist,
 * no error is raised.
 * @param section Section header (without enclosing brackets).
 */
public void removeSection(String section)
{
int start;
int stop;

start=findSection(section);
if (start==-1) return;

stop=findSectionEnd(start);
// When the section runs to the end of the file, its last line is a property or, for a section
// without keys, its own header. Bumping stop makes the reverse loop delete that line too, while the
// next section's header is kept.
if ((stop==lines.size()-1) && (stop==start || !getLineAt(stop).startsWith("[")))
  stop++;

// Deleting from the end backwards keeps the lower indexes valid while elements are removed.
for (int i=stop-1; i>=start; i--)
  {
  lines.removeElementAt(i);
  changed=true;
  }
}


/**
 * Renames the section with name oldSection to newSection.
 * 
 * If the section specified does not exist, no error occurs.
 * 
 * If you rename a section to an already existing section name,
 * two sections with the same name will result. So take care (maybe you
 * want to delete the newSection first).
 * @param oldSection Current section name (without brackets).
 * @param newSection New section name (without brackets).
 */
public void renameSection(String oldSection, String newSection)
{
int index;

index=findSection(oldSection);
if (index==-1) return;

lines.setElementAt(toSectionHeader(newSection), index);
changed=true;
}


/**
 * Private function. It makes sure the prefix string (I'm sure there
 * is a better name for this) is in the correct format.
 * @param key INI file key. For example memo.top in [view].
 */
private String toKeyPrefix(String key)
{
key=key.trim();
if (!key.endsWith("=")) key+="=";
return key;
}


/**
 * Private function. It makes sure the section header is in the correct format.
 * @param section Section name without brackets.
 */
private String toSectionHeader(String section)
{
section=section.trim();
if (!section.startsWith("[")) section="["+section;
if (!section.endsWith("]")) section=section+"]";

return section;
}



/**
 * Saves the data to the ini file referenced by this IniFile object.
 * If you started with an empty IniFile (i.e. a call to IniFile()), you
 * must first call saveAs afterwards.
 */
public void save() throws IOException
{
// This only writes when something changed. setURL, setData, removeAll and the setters all set the
// flag.
if (changed) writeFile();
}

/**
 * Saves the IniFile to a new file. The IniFile object now references the newly saved file
 * and "forgets" the old one. You can therefore save to different files by calling several times
 * saveAs without loading and filling the IniFile object again.
 * @param file The name of the file in which the data will be saved.
 */
public void saveAs(String file) throws IOException
{
setURL(new URL("file:"+file));
writeFile();
}


/**
 * Private function to obtain the index of a Section name.
 * Returns -1 in case the section was not found.
 * @param section Section name (without brackets).
 */
private int findSection(String section)
{
String s;

section=toSectionHeader(section).toLowerCase();

for (int i=0; i<lines.size(); i++)
  {
  s=getLineAt(i).toLowerCase();
  // This is a prefix match on the bracketed header, so "[a]" also matches a line like "[a]
  // trailing text". The first such header wins, so duplicate sections after it are unreachable.
  if (s.startsWith(section)) return i;
  }

return -1;
}


/**
 * Sets a boolean value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param value Value to be set or applied.
 */
public void setBoolLine(String section, String key, boolean value)
{
if (value) setLine(section, key, "true");
else setLine(section, key, "false");
}


/**
 * Sets a color value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param color java.awt.Color object to be set or applied.
 */
public void setColorLine(String section, String key, Color color)
{
setLine(section, key, formatColor(color));
}



/**
 * Sets the data in the IniFile object. All existing data will be thrown away.
 * An ini file can simply be manipulated by calling toString to get the entire ini file,
 * then use String routines to modify the data and finally call setData.
 * @param data The data to be stored.
 */
public void setData(String data)
{
// Every line, the last included, must end in '\n' for the split below to capture it. A "\r" before
// the newline is kept as part of the line.
if (!data.endsWith("\n")) data+='\n';  //Makes sure last line ends with a '\n'.

lines.removeAllElements();

char ch;
int oldPos=0;
int i;
String substring;

for (i=0; i<data.length(); i++)
  {
  ch=data.charAt(i);

  if (ch=='\n')
    {
    substring=data.substring(oldPos, i);
    lines.addElement(substring);
    oldPos=i+1;
    }
  }
changed=true;
}


/**
 * Sets a double value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param value Value to be set or applied.
 */
public void setDoubleLine(String section, String key, double value)
{
setLine(section, key, new Double(value).toString());
}


/**
 * Sets an encoded value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param value Value to be set or applied.
 */
public void setEncodedLine(String section, String key, String value)
{
setLine(section, key, encodeText(value));
}


/**
 * Sets a float value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param value Value to be set or applied.
 */
public void setFloatLine(String section, String key, float value)
{
setLine(section, key, new Float(value).toString());
}

/**
 * Sets a font value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param font java.awt.Font object to be set or applied.
 */
public void setFontLine(String section, String key, Font font)
{
if (font==null) return;

// The logical name is stored, the same name getFontName(...) reads back via Font.getName.
setLine(section, key+".name", font.getName());
setIntLine(section, key+".style", font.getStyle());
setIntLine(section, key+".size", font.getSize());
}


/**
 * Sets an int value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param value Value to be set or applied.
 */
public void setIntLine(String section, String key, int value)
{
setLine(section, key, new Integer(value).toString());
}


/**
 * Sets a String value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param value Value to be set or applied (cannot be null).
 */
public void setLine(String section, String key, String value)
{
int startIndex, stopIndex;

startIndex=findSection(section);
// A missing section is created at the end of the file, preceded by a blank separator line.
if (startIndex==-1) startIndex=addSection(section);

stopIndex=findSectionEnd(startIndex);

int i=findLineInRange(key, startIndex, stopIndex);
value=toKeyPrefix(key)+value;

if (i!=-1) lines.setElementAt(value, i);
else 
  {
  // When the section header is the last line, the new key is appended. Otherwise it is inserted
  // directly below the header, so new keys appear first in their section.
  if (startIndex==lines.size()-1) lines.addElement(value);
  else lines.insertElementAt(value, startIndex+1);
  }

changed=true;
}


/**
 * Sets a long value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param value Value to be set or applied.
 */
public void setLongLine(String section, String key, long value)
{
setLine(section, key, new Long(value).toString());
}


/**
 * Sets a short value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param value Value to be set or applied.
 */
public void setShortLine(String section, String key, short value)
{
setLine(section, key, new Short(value).toString());
}


/**
 * Sets a String array value in an ini file. When reading the file back,
 * the result is a list of Strings that is split with ; as the delimiter.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param list List of String values
 */
public void setStringList(String section, String key, String[] list)
{
StringBuffer sb=new StringBuffer();
int i;

for (i=0; i<list.length; i++)
  {
  if (i>0) sb.append(';');
  sb.append(list[i]);
  }

setLine(section, key, sb.toString());
}


/**
 * Sets a timestamp value in an ini file.
 * @param section Section name (without brackets).
 * @param key Name of the property.
 * @param time Value to be set or applied.
 */
public void setTimeStampLine(String section, String key, Timestamp time)
{
setLine(section, key, Long.toString(time.getTime()));
}


/**
 * Set a URL for an ini file. This allows you first to create the file and then
 * calling save() to store your changes.
 * @param url The url of the file that will be saved.
 */
public void setURL(URL url)
{
this.url=url;
// Setting a URL marks the data dirty, so a following save() writes even unmodified content.
changed=true;
}


/**
 * Returns the index-position line. 
 * @param index
 */
private String getLineAt(int index)
{
return (String)lines.elementAt(index);
}


private Color parseColor(String str)
{
int i, len;
int oldPos=0;
int colorIndex=0;
String smStr;
int red=0, green=0, blue=0;

// The added ',' makes the last component get parsed. Components that fail to parse are skipped
// without advancing colorIndex, so later numbers move into earlier slots. Missing components stay
// 0.
str=str+",";

len=str.length();

for (i=0; i<len; i++)
  {
  if (str.charAt(i)==',')
    {
    smStr=str.substring(oldPos, i);
    oldPos=i+1;

    try
      {
      if (colorIndex==0) red=new Integer(smStr).intValue();
      if (colorIndex==1) green=new Integer(smStr).intValue();
      if (colorIndex==2) blue=new Integer(smStr).intValue();
      colorIndex++;
      }
    catch (Exception ex) {}
    }
  }
// Values outside 0..255 make the Color constructor throw IllegalArgumentException.
return new Color(red, green, blue);
}



private String formatColor(Color aColor)
{
String str="";

str=new Integer(aColor.getRed()).toString()+","+
    new Integer(aColor.getGreen()).toString()+","+
    new Integer(aColor.getBlue()).toString();


return str;
}


public String toString()
{
int i;
StringBuffer sb=new StringBuffer();

for (i=0; i<lines.size(); i++)
  {
  sb.append((String)lines.elementAt(i));
  sb.append('\n');
  }

return sb.toString();
}


private synchronized void writeFile() throws IOException
{
BufferedWriter out;
// The path is taken from the URL, so writing only works for file: URLs. Percent-escapes in the
// path are not decoded here.
out=new BufferedWriter(new FileWriter(url.getPath()));

// Blank lines are compacted before writing, so the saved file can differ from toString() output.
compactBlankLines();
int i;
int num=lines.size();
try
  {
  for (i=0; i<num; i++)
    {
    out.write(getLineAt(i));
    out.newLine();
    }
  }
finally
  {
  // If a write throws, the file is still closed and changed stays true.
  out.close();
  }
changed=false;
}



}
