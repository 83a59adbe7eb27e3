/*
 * Tests the income tax window end to end by driving its text fields, lists and command handler
 * directly, then reading back the three list models (name, base amount, tax). Each test starts
 * from a database file whose kisi table has been dropped and a fresh window, and closes that
 * window afterwards. Clicks go through the Swing event queue so handlers run on the event thread.
 * Commands that should fail are run through a helper that expects and closes an error dialog.
 */
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class gelirvergisiTest {
    
    /**
     * Window under test; replaced in every setup and in the reload test.
     */
    gelirvergisi g;
    
    @Before
    public void bosTablo() throws Exception{    //Her test bos tabloyla baslar
        
        Connection c=DriverManager.getConnection("jdbc:sqlite:taslak1.db");
        // Dropping the table keeps rows from earlier tests or runs out of each test.
        c.createStatement().execute("DROP TABLE IF EXISTS kisi");
        c.close();
        // Built after the drop, so the window opens on the empty state.
        g=new gelirvergisi();
    }
    
    @After
    public void kapat(){
        
        g.dispose();
    }
    
    /**
     * Copies the i-th list model into a List so it can be compared with expected values by
     * assertEquals.
     */
    List liste(int i){
        
        return Collections.list(g.dlm[i].elements());
    }
    
    void tikla(String komut) throws Exception{   //Buton gibi olay kuyrugundan cagrilir
        
        SwingUtilities.invokeAndWait(() -> g.actionPerformed(new ActionEvent(g, ActionEvent.ACTION_PERFORMED, komut)));
    }
    
    void ekle(String isim, String matrah) throws Exception{
        
        g.jtf[0].setText(isim);
        g.jtf[1].setText(matrah);
        tikla("ekle");
    }
    
    //Beklenen hata mesajini kapatir; mesaj cikmazsa test basarisiz olur
    void hatali(String komut) throws Exception{
        
        // The watcher is started before the click because invokeAndWait only returns once the
        // handler ends, and that can be held up while the dialog is open. It polls every 50 ms and
        // closes the first visible JDialog.
        Thread t=new Thread(() -> {
            while(true){
                for(Window w : Window.getWindows())
                    if(w instanceof JDialog && w.isShowing()){ w.dispose(); return; }
                try{ Thread.sleep(50); }catch (InterruptedException e){ return; }
            }
        });
        t.setDaemon(true);
        t.start();
        tikla(komut);
        // Waits up to 5 seconds; a thread still alive means no dialog appeared.
        t.join(5000);
        assertFalse("mesaj gosterilmedi", t.isAlive());
    }
    
    @Test
    public void kayitlarVergisiyleListelenir() throws Exception{
        
        PreparedStatement ps=g.conn.prepareStatement("INSERT INTO kisi (isim, matrah) VALUES (?, ?)");
        for(double m : new double[]{100000, 200000, 500000, 1000000, 5000000}){
            ps.setString(1, "Ali");
            ps.setDouble(2, m);
            ps.executeUpdate();
        }
        // Rebuilding the window makes it read the rows inserted directly through its connection.
        g.dispose();
        g=new gelirvergisi();
        assertEquals(Arrays.asList(100000.0, 200000.0, 500000.0, 1000000.0, 5000000.0), liste(1));
        // Example: a base amount of 200000 must list a tax of 32100.0.
        assertEquals(Arrays.asList(15000.0, 32100.0, 104000.0, 255000.0, 1690000.0), liste(2));
    }
    
    @Test
    public void ekle() throws Exception{
        
        ekle("Ali", "200000");
        assertEquals(Arrays.asList("Ali"), liste(0));
        assertEquals(Arrays.asList(32100.0), liste(2));
    }
    
    @Test
    public void secilenKayitHerYerdeGorunur() throws Exception{
        
        ekle("Ali", "100000");
        ekle("Veli", "200000");
        // Selecting in the tax list must move the selection in the other lists and fill the
        // fields.
        g.jls[2].setSelectedIndex(1);
        assertEquals(1, g.jls[0].getSelectedIndex());
        assertEquals(1, g.jls[1].getSelectedIndex());
        assertEquals("Veli", g.jtf[0].getText());
        // The base amount comes back formatted as a double, hence the trailing ".0".
        assertEquals("200000.0", g.jtf[1].getText());
        assertEquals("32100.0", g.jlab_son.getText());
    }
    
    @Test
    public void duzenle() throws Exception{
        
        ekle("Ali", "100000");
        ekle("Veli", "200000");
        g.jls[0].setSelectedIndex(0);
        g.jtf[0].setText("Ayse");
        g.jtf[1].setText("500000");
        tikla("duzenle");
        assertEquals(Arrays.asList("Ayse", "Veli"), liste(0));
        assertEquals(Arrays.asList(104000.0, 32100.0), liste(2));
    }
    
    @Test
    public void sil() throws Exception{
        
        ekle("Ali", "100000");
        ekle("Veli", "200000");
        g.jls[1].setSelectedIndex(0);
        tikla("sil");
        assertEquals(Arrays.asList("Veli"), liste(0));
        assertEquals(Arrays.asList(32100.0), liste(2));
    }
    
    @Test
    public void hataHicbirSeyiDegistirmez() throws Exception{
        
        ekle("Ali", "100000");
        g.jtf[1].setText("abc");                //Matrah sayi degil
        hatali("ekle");
        hatali("sil");                          //Hicbir kayit secili degil
        g.jtf[1].setText("200000");
        hatali("duzenle");
        assertEquals(Arrays.asList("Ali"), liste(0));
        // The earlier row and its tax of 15000.0 must survive all three failed commands.
        assertEquals(Arrays.asList(15000.0), liste(2));
    }
}
