import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


public class gelirvergisi extends JFrame implements ActionListener , ListSelectionListener {
    
    JList jls[];
    DefaultListModel dlm[];
    JTextField jtf[];
    JLabel jlab_son;
    Connection conn=null;
    
    public gelirvergisi(){
        
        setTitle("Gelir Vergisi");              //Encere Basligi Olusturuluyor
        setSize(320, 360);                      //Pencere boyutu olusturuluyor
        setDefaultCloseOperation(EXIT_ON_CLOSE);//Programdan cikmak icin islem olusturuluyor
        setLayout(new FlowLayout());
        
        String label[]={"İsim","Matrah","Vergi"};//Liste elemanlari icin basliklarin etiketleri
        String butlabel[]={"Ekle","Sil","Düzenle"};
        String butlabelac[]={"ekle" , "sil" , "duzenle"};
        JPanel jpn_main=new JPanel();           //Ana Panel Ekleniyor
        jpn_main.setPreferredSize(new Dimension(310, 350));
        // One row, three equal columns of about 103 px each (310 / 3), which is wide enough for
        // the 90 px parts.
        jpn_main.setLayout(new GridLayout(1, 3));
        
        dlm=new DefaultListModel[4];            //Varsayılan liste modeli ekleniyor.
        dlm[3]=new DefaultListModel();
        
        jls=new JList[3];                       //Listeler Ekleniyor.
        jtf=new JTextField[2];                  //Metin kutusu Ekleniyor.
        
        // One pass per column: label[i], butlabel[i], butlabelac[i], dlm[i] and jls[i] share index
        // i, so each of these arrays needs label.length (3) entries.
        for(int i=0;i<label.length;i++){
            
            JPanel jpn=new JPanel();            //Yeni bir panel olusturuyoruz
            jpn_main.add(jpn);
            
            JLabel jlb=new JLabel(label[i]);    //Basliklar iiin etiket ekleniyor
            jpn.add(jlb);
            
            dlm[i]=new DefaultListModel();      //Varsayılan liste modeli ekleniyor.
            jls[i]=new JList(dlm[i]);
            // All three lists share this listener, so valueChanged must tell them apart by
            // lse.getSource().
            jls[i].addListSelectionListener(this);
            
            JScrollPane jscp=new JScrollPane(jls[i]);//Kaydirma cubugu listeye eklebiliyor.
            jscp.setPreferredSize(new Dimension(90, 250));
            jpn.add(jscp);
            
            // jtf has only two slots, so only columns 0 and 1 get a text field.
            if(i<jtf.length){
                
                jtf[i]=new JTextField();        //Ilk iki listenin altina metin kutusu ekliyoruz
                jtf[i].setPreferredSize(new Dimension(90,30));//Metin kutusu boyutu olusturuluyor
                jpn.add(jtf[i]);                //Olusturulan metin kutusu panele ekleniyor
            }
            if(i==2){                           //Vergi bilgisinin tutulacagi etiket ekleniyor.
                
                jlab_son=new JLabel("");        //Etiket olusturuluyor
                jlab_son.setPreferredSize(new Dimension(90,30));//Etiket boyutu olusturuluyor
                jpn.add(jlab_son);              //Olusturulan etiket panele ekleniyor.
            }
            
            JButton jbtn=new JButton(butlabel[i]);//Buton olusturuyoruz
            jbtn.addActionListener(this);
            // Commands are fixed lowercase ASCII strings, separate from the visible labels, so
            // actionPerformed can dispatch on them.
            jbtn.setActionCommand(butlabelac[i]);//Buton komutu belirleniyor
            jbtn.setPreferredSize(new Dimension(90, 30));
            jpn.add(jbtn);                      //Buton panele ekleniyor
        }
        
        add(jpn_main);                          //Ana panel eklemek icin kullanilir
        
        // This must run before verigetir() and before setVisible(true), so that a failed
        // connection exits before the window ever appears.
        baglan();                               //Veri Tabanina bağlanmaya calisir
        if(conn==null){                         //Eğer veri tabanına bağlanamazsa program sonlanır
            
            JOptionPane.showMessageDialog(this ,"Veritabanı Dosya Bağlantısı Sağlanamadı");
            System.exit(0);
        }
        verigetir();
        setVisible(true);                       //Pencereyi gorunur yapitriyoruz;
    }
    @Override
    
    public void actionPerformed(ActionEvent ae){ //Buton basimini algilar
        
        String komut=ae.getActionCommand();
        if(komut.equals("ekle")) ekle();
        else if(komut.equals("sil")) sil();
        else if(komut.equals("duzenle")) duzenle();
    }
    
    /**
     * Any exception from loading the driver or opening the file leaves conn null, which the
     * constructor takes as failure.
     */
    private void baglan(){                      //Programın veritabanına bağlanması için yazılmıştır.
        
        conn=null;
        try{
            
            Class.forName("org.sqlite.JDBC");
            // The database path is relative, so it resolves against the process working directory.
            conn=DriverManager.getConnection("jdbc:sqlite:taslak1.db");
            //Tablo yoksa olusturulur
            conn.createStatement().execute("CREATE TABLE IF NOT EXISTS kisi (id INTEGER PRIMARY KEY AUTOINCREMENT, isim TEXT, matrah REAL)");
        }catch (Exception e){}
    }
    
    private void bilgigetir(){                  //Secilen kaydin bilgileri metin kutularina yazilir
        
        int s=jls[0].getSelectedIndex();
        if(s<0) return;
        jtf[0].setText(dlm[0].get(s).toString());
        jtf[1].setText(dlm[1].get(s).toString());
        jlab_son.setText(dlm[2].get(s).toString());
    }
    private void ekle(){                        //Yeni kayit eklenir
        
        try{
            
            PreparedStatement ps=conn.prepareStatement("INSERT INTO kisi (isim, matrah) VALUES (?, ?)");
            ps.setString(1, jtf[0].getText());
            ps.setDouble(2, Double.parseDouble(jtf[1].getText()));
            ps.executeUpdate();
            verigetir();
        }catch (Exception e){
            
            JOptionPane.showMessageDialog(this ,"Matrah bir sayı olmalı");
        }
    }
    private void sil(){                         //Secilen kayit silinir
        
        try{
            
            PreparedStatement ps=conn.prepareStatement("DELETE FROM kisi WHERE id=?");
            ps.setObject(1, dlm[3].get(jls[0].getSelectedIndex()));
            ps.executeUpdate();
            verigetir();
        }catch (Exception e){
            
            JOptionPane.showMessageDialog(this ,"Silinecek kayıt seçilmedi");
        }
    }
    private void duzenle(){                     //Secilen kayit metin kutularindaki bilgilerle guncellenir
        
        try{
            
            PreparedStatement ps=conn.prepareStatement("UPDATE kisi SET isim=?, matrah=? WHERE id=?");
            ps.setString(1, jtf[0].getText());
            ps.setDouble(2, Double.parseDouble(jtf[1].getText()));
            ps.setObject(3, dlm[3].get(jls[0].getSelectedIndex()));
            ps.executeUpdate();
            verigetir();
        }catch (Exception e){
            
            JOptionPane.showMessageDialog(this ,"Kayıt seçilmedi ya da matrah sayı değil");
        }
    }
    private void verigetir(){                   //Kayitlar veritabanindan listelere doldurulur
        
        for(int i=0;i<dlm.length;i++) dlm[i].clear();
        try{
            
            ResultSet rs=conn.createStatement().executeQuery("SELECT id, isim, matrah FROM kisi ORDER BY id");
            while(rs.next()){
                
                //Vergi 2025 gelir vergisi tarifesine gore hesaplanir (GVK md. 103)
                double m=rs.getDouble("matrah"), v;
                if(m<=158000) v=m*15/100;
                else if(m<=330000) v=23700+(m-158000)*20/100;
                else if(m<=800000) v=58100+(m-330000)*27/100;
                else if(m<=4300000) v=185000+(m-800000)*35/100;
                else v=1410000+(m-4300000)*40/100;
                dlm[0].addElement(rs.getString("isim"));
                dlm[1].addElement(m);
                dlm[2].addElement(v);
                dlm[3].addElement(rs.getInt("id"));
            }
        }catch (Exception e){}
    }
    
    public static void main(String args[]){     //Ana Fonksiyon
        
        new gelirvergisi();                     //const fonksiyon cagriliyor
    }

    @Override
    public void valueChanged(ListSelectionEvent lse) {
        
        //Secilen satir diger listelerde de secilir
        int s=((JList)lse.getSource()).getSelectedIndex();
        for(int i=0;i<jls.length;i++) if(jls[i].getSelectedIndex()!=s) jls[i].setSelectedIndex(s);
        bilgigetir();
    }
    
}
