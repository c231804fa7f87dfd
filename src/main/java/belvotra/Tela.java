/*
 * Builds and drives the Swing window for a Scotland Yard game board. The constructor first asks
 * for the player's name, stores it on the Tabuleiro and connects its network actor to localhost,
 * and only then lays out the board image, two pawn labels, fourteen badge labels, a notes area and
 * a button bar on an absolutely positioned panel. Button clicks reach the inner listener, which
 * routes each action command to the Tabuleiro or its network actor. Public methods let other code
 * move either pawn to a fixed spot per room number, grey or light badges, and toggle the turn
 * buttons. The static instance is the frame last built by the public constructor, or an empty
 * frame from getInstance if none was built first.
 */
package belvotra;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Tela extends JFrame {

    private Tabuleiro tabuleiro;
    private JPanel painelFundo;
    private JPanel painelBotoes;
    private JButton btLerCaso;
    private JButton btRealizarJogada;
    private JButton btResponderCaso;
    private JLabel lbTabuleiro;
    private JTextArea taBlocoDeNotas;
    /**
     * Screen size read once at field initialisation and used only to center the window in the
     * constructor.
     */
    private Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    private JButton btIniciarJogo;
    private JButton btDesconectar;
    private JLabel lbPeao1;
    private JLabel lbPeao2;
    private JLabel lbAnotacoes;
    private JLabel lbEscolha;
    private JLabel lbDistintivo0;
    private JLabel lbDistintivo1;
    private JLabel lbDistintivo2;
    private JLabel lbDistintivo3;
    private JLabel lbDistintivo4;
    private JLabel lbDistintivo5;
    private JLabel lbDistintivo6;
    private JLabel lbDistintivo7;
    private JLabel lbDistintivo8;
    private JLabel lbDistintivo9;
    private JLabel lbDistintivo10;
    private JLabel lbDistintivo11;
    private JLabel lbDistintivo12;
    private JLabel lbDistintivo13;

    private GerenciarBotoes gerenciadorBotoes;
    /**
     * Set by the public constructor, so a second board window would replace the first as the one
     * getInstance returns.
     */
    private static Tela instance;

    public Tela(Tabuleiro tabuleiro) {
        super("Scotland Yard");
        this.tabuleiro = tabuleiro;
        // Assigned before the name dialog and the network connection, so any getInstance call made
        // from then on gets this frame instead of creating the empty one.
        instance = this;
        nomeJogador();
        iniciaComponentes();

        // Must follow iniciaComponentes, because getSize is only 1280x720 after criaJanela calls
        // setSize; e.g. on a 1920x1080 screen this gives (960-640, 540-360) = (320, 180), while a
        // zero size would put the top-left corner at the screen center.
        setLocation((dim.width / 2) - (this.getSize().width / 2),
                (dim.height / 2) - (this.getSize().height / 2));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setVisible(true);
    }

    /**
     * Creates no components and leaves tabuleiro null; it exists only so getInstance can return
     * something before a board window exists.
     */
    private Tela() {
    }

    private void nomeJogador() {

        // The dialog returns null if the player cancels, and that value is passed on unchanged to
        // the board and the connection.
        String nomeJogador = JOptionPane.showInputDialog(null, "Escolha o nome do jogador 1:");
        tabuleiro.setNomeJogador(nomeJogador);
        tabuleiro.getAtorRede().conectar(nomeJogador, "localhost");
    }

    private void iniciaComponentes() {
        criaJanela();
    }

    private void criaJanela() {
        gerenciadorBotoes = new GerenciarBotoes();

        //Iniciação dos Componentes da Janela
        ImageIcon tabuleiroIMG = new ImageIcon("img/tabuleiro.jpg");
        ImageIcon peao1IMG = new ImageIcon("img/peao1.png");
        ImageIcon peao2IMG = new ImageIcon("img/peao2.png");

        btLerCaso = new JButton("Ler Caso");
        btRealizarJogada = new JButton("Realizar Jogada");
        btResponderCaso = new JButton("Responder Caso");
        lbTabuleiro = new JLabel(tabuleiroIMG);
        lbPeao1 = new JLabel(peao1IMG);
        lbPeao2 = new JLabel(peao2IMG);
        lbAnotacoes = new JLabel("Anotações:");
        btIniciarJogo = new JButton("Iniciar  Jogo");
        btDesconectar = new JButton("Desconectar");
        lbEscolha = new JLabel("Escolha uma opção: ");

        // Free-text notes area; nothing in this class reads its content back.
        taBlocoDeNotas = new JTextArea("");

        //Adiciona os ComandosAção
        btLerCaso.setActionCommand("Ler");
        // These command strings are exactly what GerenciarBotoes compares against; renaming one
        // requires changing the matching branch there.
        btRealizarJogada.setActionCommand("Jogada");
        btResponderCaso.setActionCommand("Responder");
        btIniciarJogo.setActionCommand("Iniciar");
        btDesconectar.setActionCommand("Desconectar");

        //Cria os painéis principais
        painelBotoes = new JPanel();
        painelFundo = new JPanel();

        /*
         * Código Relacionado com a disposição dos Componentes
         * ***************************************************
         */
        //Define o tipo de layout para colocar os componentes
        painelFundo.setLayout(null);

        //Adiciona os botões de função
        painelBotoes.add(btIniciarJogo);
        painelBotoes.add(btDesconectar);
        painelBotoes.add(btLerCaso);
        painelBotoes.add(lbEscolha);
        painelBotoes.add(btRealizarJogada);
        painelBotoes.add(btResponderCaso);

        //Adiciona os componentes principais
        painelFundo.add(painelBotoes);
        // The bar starts at y=607, where the 607-pixel-tall board ends, and its 113 pixels fill
        // the window to its 720-pixel height.
        painelBotoes.setBounds(0, 607, 1280, 113);

        // Swing paints earlier-added children on top, so the pawns and badges must be added before
        // lbTabuleiro to stay visible over the board image.
        painelFundo.add(lbPeao1);
        // These starting spots equal the room 14 positions in atualizarPeao and
        // atualizarPeaoAdversario.
        lbPeao1.setBounds(74, 560, 24, 24);
        painelFundo.add(lbPeao2);
        lbPeao2.setBounds(50, 560, 24, 24);
        
        iniciaDistintivos();

        painelFundo.add(lbTabuleiro);
        lbTabuleiro.setBounds(0, 0, 904, 607);

        painelFundo.add(taBlocoDeNotas);
        // Starts at x=904, the board's width, so the notes sit to the right of the board, below
        // the Anotações label.
        taBlocoDeNotas.setBounds(904, 30, 360, 577);

        painelFundo.add(lbAnotacoes);
        lbAnotacoes.setBounds(914, 0, 300, 30);

        //Adiciona Tudo à janela
        this.getContentPane().add(painelFundo);

        //define as dimensões da janela do jogo
        this.setSize(1280, 720);

        //***** Associando Botões e a Classe de Controle de Eventos 
        btLerCaso.addActionListener(gerenciadorBotoes);
        btRealizarJogada.addActionListener(gerenciadorBotoes);
        btResponderCaso.addActionListener(gerenciadorBotoes);
        btIniciarJogo.addActionListener(gerenciadorBotoes);
        btDesconectar.addActionListener(gerenciadorBotoes);
    }

    /**
     * Inner class so it can reach the outer frame's tabuleiro and btIniciarJogo directly.
     */
    private class GerenciarBotoes implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Shows the current case's description in a modal dialog; the result of getCasoAtual
            // is used without a check.
            if (e.getActionCommand().equals("Ler")) {
                JOptionPane.showMessageDialog(null, tabuleiro.getCasoAtual().getDescricao());
                
            }

            else if (e.getActionCommand().equals("Jogada")) {

                // Turn actions are handed straight to the board; enabling or disabling these
                // buttons is left to callers of disableAllButtons and enableAllButtons.
                tabuleiro.realizarJogada();

            } else if (e.getActionCommand().equals("Responder")) {

                tabuleiro.responderCaso();

            } else if (e.getActionCommand().equals("Iniciar")) {

                tabuleiro.getAtorRede().iniciarPartidaRede();
                // Disables the start button after requesting the network game, so a disabled
                // button fires no further start requests from this window.
                btIniciarJogo.enable(false);

            } else if (e.getActionCommand().equals("Desconectar")) 
            {
                // Only asks the network actor to disconnect; no button state changes here.
                tabuleiro.getAtorRede().desconectar();
            }
        }
    }

    /**
     * Moves the opponent pawn to a fixed pixel spot for rooms 0 to 14; any other number leaves it
     * where it is. Each spot is exactly 24 pixels left of the player's own pawn spot in the same
     * room (e.g. room 4: x=370 versus 394), and pawns are 24 wide, so both sit side by side
     * without overlapping.
     */
    public void atualizarPeaoAdversario(int numeroSala) {

        switch (numeroSala) {
            case 0:
                lbPeao2.setBounds(90, 60, 24, 24);
                break;
            case 1:
                lbPeao2.setBounds(500, 20, 24, 24);
                break;
            case 2:
                lbPeao2.setBounds(700, 80, 24, 24);
                break;
            case 3:
                lbPeao2.setBounds(60, 240, 24, 24);
                break;
            case 4:
                lbPeao2.setBounds(370, 140, 24, 24);
                break;
            case 5:
                lbPeao2.setBounds(630, 150, 24, 24);
                break;
            case 6:
                lbPeao2.setBounds(790, 290, 24, 24);
                break;
            case 7:
                lbPeao2.setBounds(510, 190, 24, 24);
                break;
            case 8:
                lbPeao2.setBounds(350, 250, 24, 24);
                break;
            case 9:
                lbPeao2.setBounds(60, 430, 24, 24);
                break;
            case 10:
                lbPeao2.setBounds(550, 430, 24, 24);
                break;
            case 11:
                lbPeao2.setBounds(250, 560, 24, 24);
                break;
            case 12:
                lbPeao2.setBounds(480, 560, 24, 24);
                break;
            case 13:
                lbPeao2.setBounds(730, 560, 24, 24);
                break;
            case 14:
                lbPeao2.setBounds(50, 560, 24, 24);
                break;
        }
    }

    /**
     * Same room table as atualizarPeaoAdversario but for lbPeao1, shifted 24 pixels right; e.g.
     * room 10 puts it at (574, 430), and numbers outside 0 to 14 are ignored.
     */
    public void atualizarPeao(int numeroSala) {
        switch (numeroSala) {
            case 0:
                lbPeao1.setBounds(114, 60, 24, 24);
                break;
            case 1:
                lbPeao1.setBounds(524, 20, 24, 24);
                break;
            case 2:
                lbPeao1.setBounds(724, 80, 24, 24);
                break;
            case 3:
                lbPeao1.setBounds(84, 240, 24, 24);
                break;
            case 4:
                lbPeao1.setBounds(394, 140, 24, 24);
                break;
            case 5:
                lbPeao1.setBounds(654, 150, 24, 24);
                break;
            case 6:
                lbPeao1.setBounds(814, 290, 24, 24);
                break;
            case 7:
                lbPeao1.setBounds(534, 190, 24, 24);
                break;
            case 8:
                lbPeao1.setBounds(374, 250, 24, 24);
                break;
            case 9:
                lbPeao1.setBounds(84, 430, 24, 24);
                break;
            case 10:
                lbPeao1.setBounds(574, 430, 24, 24);
                break;
            case 11:
                lbPeao1.setBounds(274, 560, 24, 24);
                break;
            case 12:
                lbPeao1.setBounds(504, 560, 24, 24);
                break;
            case 13:
                lbPeao1.setBounds(754, 560, 24, 24);
                break;
            case 14:
                lbPeao1.setBounds(74, 560, 24, 24);
                break;
        }
    }

    /**
     * Called from criaJanela before lbTabuleiro is added, so the badges paint above the board
     * image.
     */
    private void iniciaDistintivos() {
        // One icon object is shared by all fourteen badge labels.
        ImageIcon distintivoIMG = new ImageIcon("img/distintivo.png");
        
        lbDistintivo0 = new JLabel(distintivoIMG);
        lbDistintivo1 = new JLabel(distintivoIMG);
        lbDistintivo2 = new JLabel(distintivoIMG);
        lbDistintivo3 = new JLabel(distintivoIMG);
        lbDistintivo4 = new JLabel(distintivoIMG);
        lbDistintivo5 = new JLabel(distintivoIMG);
        lbDistintivo6 = new JLabel(distintivoIMG); 
        lbDistintivo7 = new JLabel(distintivoIMG);
        lbDistintivo8 = new JLabel(distintivoIMG);
        lbDistintivo9 = new JLabel(distintivoIMG);
        lbDistintivo10 = new JLabel(distintivoIMG);
        lbDistintivo11 = new JLabel(distintivoIMG);
        lbDistintivo12 = new JLabel(distintivoIMG);
        lbDistintivo13 = new JLabel(distintivoIMG);
        
        painelFundo.add(lbDistintivo0);
        painelFundo.add(lbDistintivo1);
        painelFundo.add(lbDistintivo2);
        painelFundo.add(lbDistintivo3);
        painelFundo.add(lbDistintivo4);
        painelFundo.add(lbDistintivo5);
        painelFundo.add(lbDistintivo6);
        painelFundo.add(lbDistintivo7);
        painelFundo.add(lbDistintivo8);
        painelFundo.add(lbDistintivo9);
        painelFundo.add(lbDistintivo10);
        painelFundo.add(lbDistintivo11);
        painelFundo.add(lbDistintivo12);
        painelFundo.add(lbDistintivo13);

        lbDistintivo0.setBounds(430, 100, 24, 24);
        lbDistintivo1.setBounds(590, 100, 24, 24);
        lbDistintivo2.setBounds(870, 100, 24, 24);
        lbDistintivo3.setBounds(280, 250, 24, 24);
        lbDistintivo4.setBounds(440, 210, 24, 24);
        lbDistintivo5.setBounds(720, 310, 24, 24);
        lbDistintivo6.setBounds(870, 310, 24, 24);
        lbDistintivo7.setBounds(560, 310, 24, 24);
        lbDistintivo8.setBounds(440, 440, 24, 24);
        lbDistintivo9.setBounds(280, 440, 24, 24);
        lbDistintivo10.setBounds(870, 440, 24, 24);
        lbDistintivo11.setBounds(400, 570, 24, 24);
        lbDistintivo12.setBounds(560, 520, 24, 24);
        lbDistintivo13.setBounds(870, 570, 24, 24);
        
        // Every badge starts disabled, which makes a JLabel draw a greyed version of its icon
        // until enableDistintivo turns it on.
        lbDistintivo0.setEnabled(false);
        lbDistintivo1.setEnabled(false);
        lbDistintivo2.setEnabled(false);
        lbDistintivo3.setEnabled(false);
        lbDistintivo4.setEnabled(false);
        lbDistintivo5.setEnabled(false);
        lbDistintivo6.setEnabled(false);
        lbDistintivo7.setEnabled(false);
        lbDistintivo8.setEnabled(false);
        lbDistintivo9.setEnabled(false);
        lbDistintivo10.setEnabled(false);
        lbDistintivo11.setEnabled(false);
        lbDistintivo12.setEnabled(false);
        lbDistintivo13.setEnabled(false);
    }
    
    /**
     * Covers badge rooms 0 to 13 only, while pawns have 15 positions; 14 or any other number
     * changes nothing. Passing false greys the badge again.
     */
    public void enableDistintivo(int numeroSala, boolean habilitado)
    {
        switch (numeroSala) 
        {
            case 0:
                lbDistintivo0.setEnabled(habilitado);
                break;
            case 1:
                lbDistintivo1.setEnabled(habilitado);
                break;
            case 2:
                lbDistintivo2.setEnabled(habilitado);
                break;
            case 3:
                lbDistintivo3.setEnabled(habilitado);
                break;
            case 4:
                lbDistintivo4.setEnabled(habilitado);
                break;
            case 5:
                lbDistintivo5.setEnabled(habilitado);
                break;
            case 6:
                lbDistintivo6.setEnabled(habilitado);
                break;
            case 7:
                lbDistintivo7.setEnabled(habilitado);
                break;
            case 8:
                lbDistintivo8.setEnabled(habilitado);
                break;
            case 9:
                lbDistintivo9.setEnabled(habilitado);
                break;
            case 10:
                lbDistintivo10.setEnabled(habilitado);
                break;
            case 11:
                lbDistintivo11.setEnabled(habilitado);
                break;
            case 12:
                lbDistintivo12.setEnabled(habilitado);
                break;
            case 13:
                lbDistintivo13.setEnabled(habilitado);
                break;
        }
    }
    
    /**
     * Affects only the move and answer buttons and their prompt label; Ler Caso, Iniciar Jogo and
     * Desconectar stay as they are.
     */
    public void disableAllButtons() {
        btRealizarJogada.setEnabled(false);
        btResponderCaso.setEnabled(false);
        lbEscolha.setEnabled(false);

    }

    /**
     * Counterpart of disableAllButtons, restoring the same three components and no others.
     */
    public void enableAllButtons() {
        btRealizarJogada.setEnabled(true);
        btResponderCaso.setEnabled(true);
        lbEscolha.setEnabled(true);
    }

    /**
     * Returns the window built for the board. Only before that does it create an empty frame
     * through the private constructor, which builds no components.
     */
    public static Tela getInstance() {
        if (instance == null) {
            // The empty frame is kept, so later calls return it until a public constructor call
            // replaces it.
            instance = new Tela();
        }
        return instance;
    }
}
