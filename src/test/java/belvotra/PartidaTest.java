/*
 * Drives whole matches end to end, with each test starting a stub Servidor on a free port and then
 * opening one or two players' windows. It steers them by clicking buttons and answering the
 * JOptionPane dialogs found among the open windows, and it reads board state and labels through
 * reflection. Clicks are posted to the Swing thread, so a modal dialog they open doesn't block the
 * test thread, which then polls with responder and esperar for up to ten seconds each. Uncaught
 * exceptions from any thread are collected in erros and must be empty after the windows close.
 * abrir scripts each die so every turn lands in a known room.
 */
package belvotra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.ufsc.inf.leobr.cliente.Servidor;

/**
 * Two players in one JVM against the stand-in server, joined as BelvoTra.main joins them. The
 * test answers the dialogs the way a player would.
 */
class PartidaTest {

    /**
     * Button indices in an option pane: in a yes/no dialog index 0 is yes and 1 is no, and a
     * message dialog has its single button at 0.
     */
    private static final int SIM = 0, NAO = 1, OK = 0;

    /**
     * Synchronized because the uncaught-exception handler may add to it from several threads at
     * once.
     */
    private final List<Throwable> erros = Collections.synchronizedList(new ArrayList<>());

    @BeforeEach
    void iniciarServidor() throws Exception {
        // Installed first, so exceptions on the Swing thread or the network threads, which JUnit
        // doesn't see, are recorded and fail the test in fecharJanelas.
        Thread.setDefaultUncaughtExceptionHandler((thread, erro) -> erros.add(erro));
        int porta = portaLivre();
        // Cliente.porta reads this property, so every client created afterwards in this JVM
        // connects to this test's server.
        System.setProperty("belvotra.porta", String.valueOf(porta));
        Servidor servidor = new Servidor(porta);
        // atender loops on accept forever, and the daemon flag keeps it from holding the JVM open.
        Thread atendente = new Thread(servidor::atender);
        atendente.setDaemon(true);
        atendente.start();
    }

    @AfterEach
    void fecharJanelas() throws Exception {
        // Disposing on the Swing thread closes every window, including unanswered dialogs;
        // invokeAndWait also lets already-queued events run, and possibly throw, before erros is
        // checked.
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        assertEquals(List.of(), erros);
    }

    @Test
    void jogadorAbreJanelaComOCasoEAnotacoes() throws Exception {
        // main runs on its own thread because it blocks on modal dialogs such as the name prompt,
        // which responder answers from this thread.
        new Thread(() -> BelvoTra.main(new String[0])).start();
        responder("nome do jogador", "Ana");
        esperar(() -> telaAberta() != null);
        Tela tela = telaAberta();

        assertEquals("Scotland Yard", tela.getTitle());
        // The two pawns start 24 pixels apart at y 560, and none of the 14 badge labels is lit.
        assertEquals(new Point(74, 560), this.<JLabel>campo(tela, "lbPeao1").getLocation());
        assertEquals(new Point(50, 560), this.<JLabel>campo(tela, "lbPeao2").getLocation());
        for (int i = 0; i < 14; i++) {
            assertFalse(this.<JLabel>campo(tela, "lbDistintivo" + i).isEnabled());
        }
        assertTrue(this.<JTextArea>campo(tela, "taBlocoDeNotas").isEditable());

        clicar(tela, "Ler Caso");
        // Ler Caso shows the case description in a message dialog, answered here with OK.
        assertTrue(responder("Um estranho pregador", OK).contains("o motivo."));
    }

    @Test
    void semServidorAvisaEAbreAJanela() throws Exception {
        // No server listens on this fresh port, so the connection fails, main shows the connection
        // warning and still opens the window.
        System.setProperty("belvotra.porta", String.valueOf(portaLivre()));
        new Thread(() -> BelvoTra.main(new String[0])).start();
        responder("nome do jogador", "Ana");
        responder("conectar ao servidor", OK);
        esperar(() -> telaAberta() != null);
    }

    @Test
    void iniciarJogoComecaPartidaEntreOsDois() throws Exception {
        Tabuleiro ana = abrir("Ana");
        // With only Ana connected the server answers NAO_INICIADA, which AtorRede turns into the
        // no-other-player dialog.
        clicar(tela(ana), "Iniciar  Jogo");
        responder("outro jogador conectado", OK);

        Tabuleiro bruno = abrir("Bruno");
        clicar(tela(bruno), "Iniciar  Jogo");
        // Bruno asked to start, so the server tells him he moves first and tells Ana she doesn't;
        // the wait ends once Ana's move button is off and Bruno's board has its player.
        esperar(() -> !botao(tela(ana), "Realizar Jogada").isEnabled() && bruno.jogador1 != null);

        assertEquals("Ana", bruno.getAtorRede().obterNomeAdversario());
        assertEquals("Bruno", ana.getAtorRede().obterNomeAdversario());
        assertTrue(bruno.isEhMinhaVez());
        assertTrue(botao(tela(bruno), "Realizar Jogada").isEnabled());
        assertFalse(ana.isEhMinhaVez());
        assertFalse(botao(tela(ana), "Responder Caso").isEnabled());
    }

    @Test
    void jogadaComDistintivoEComChaveChegaAoAdversario() throws Exception {
        // Each die rolls room 3 once, so both players reach the same room on their first turn.
        Tabuleiro ana = abrir("Ana", 3), bruno = abrir("Bruno", 3);
        partida(ana, bruno);

        clicar(tela(ana), "Realizar Jogada");
        responder("mover o pe\u00E3o para Farm\u00E1cia", SIM);
        responder("decidiu mover", OK);
        // The dialog shows the clue that Caso looks up by the room's number, here 3.
        assertTrue(responder("A pista dessa sala", OK).endsWith("Akintern tem constantes dores de cabe\u00E7a."));
        responder("utilizar um distintivo em Farm\u00E1cia", SIM);
        responder("colocar um distintivo", OK);

        // Ana's badge and pawn reach Bruno's board only through the packet the server relays, so
        // the checks below first wait for his move button.
        esperar(() -> vez(bruno));
        assertTrue(bruno.isEhMinhaVez());
        assertTrue(bruno.getSalas()[3].verificaSeSalaTemDistintivo());
        assertTrue(this.<JLabel>campo(tela(bruno), "lbDistintivo3").isEnabled());
        // On Bruno's board Ana's pawn is the opponent pawn, at room 3's opponent spot (60, 240),
        // while Ana sees her own at (84, 240).
        assertEquals(new Point(60, 240), this.<JLabel>campo(tela(bruno), "lbPeao2").getLocation());
        assertEquals(new Point(84, 240), this.<JLabel>campo(tela(ana), "lbPeao1").getLocation());
        // Placing a badge spends one of the two a player holds at the start.
        assertEquals(1, ana.jogador1.getNumeroDeDistintivos());
        assertFalse(botao(tela(ana), "Realizar Jogada").isEnabled());

        clicar(tela(bruno), "Realizar Jogada");
        responder("mover o pe\u00E3o para Farm\u00E1cia", SIM);
        responder("decidiu mover", OK);
        // Entering a room that holds a badge asks for a key, and using it removes the badge on
        // both boards and spends Bruno's key.
        responder("utilizar uma chave", SIM);
        responder("utilizou uma chave", OK);
        responder("A pista dessa sala", OK);

        esperar(() -> vez(ana));
        assertTrue(ana.isEhMinhaVez());
        assertFalse(ana.getSalas()[3].verificaSeSalaTemDistintivo());
        assertFalse(this.<JLabel>campo(tela(ana), "lbDistintivo3").isEnabled());
        assertFalse(this.<JLabel>campo(tela(bruno), "lbDistintivo3").isEnabled());
        assertEquals(new Point(60, 240), this.<JLabel>campo(tela(ana), "lbPeao2").getLocation());
        assertFalse(bruno.jogador1.isPossuiChave());
    }

    /** A first turn without moving sends Inicio; a declined key and a missing key end the turn. */
    @Test
    void turnoSemMoverRecusandoChaveOuSemChave() throws Exception {
        // Ana's die rolls room 5 (declined), then 3 and 3; Bruno's rolls 3, then 9 (declined).
        Tabuleiro ana = abrir("Ana", 5, 3, 3), bruno = abrir("Bruno", 3, 9);
        partida(ana, bruno);

        clicar(tela(ana), "Realizar Jogada");
        responder("mover o pe\u00E3o para Charutaria", NAO);
        responder("n\u00E3o moveu", OK);
        esperar(() -> vez(bruno));
        // Declining the move still passes the turn, and Ana's pawn stays at its start point on
        // Bruno's board.
        assertEquals(new Point(50, 560), this.<JLabel>campo(tela(bruno), "lbPeao2").getLocation());

        clicar(tela(bruno), "Realizar Jogada");
        responder("mover o pe\u00E3o", SIM);
        responder("decidiu mover", OK);
        responder("A pista dessa sala", OK);
        responder("utilizar um distintivo", SIM);
        responder("colocar um distintivo", OK);
        esperar(() -> vez(ana));

        clicar(tela(ana), "Realizar Jogada");
        responder("mover o pe\u00E3o", SIM);
        responder("decidiu mover", OK);
        responder("utilizar uma chave", NAO);
        responder("decidiu n\u00E3o utilizar chave", OK);
        // "no key left" would hold the turn here until answered
        esperar(() -> vez(bruno));
        // Declining the key keeps it for later.
        assertTrue(ana.jogador1.isPossuiChave());

        clicar(tela(bruno), "Realizar Jogada");
        responder("mover o pe\u00E3o", NAO);
        responder("n\u00E3o moveu", OK);
        esperar(() -> vez(ana));
        // Spending Ana's key directly sets up the no-key case for her next entry into room 3.
        ana.jogador1.utilizarChave();

        clicar(tela(ana), "Realizar Jogada");
        responder("mover o pe\u00E3o", SIM);
        responder("decidiu mover", OK);
        responder("n\u00E3o tem mais chave", OK);
        esperar(() -> vez(bruno));
        // Without a key the badge stays in room 3.
        assertTrue(ana.getSalas()[3].verificaSeSalaTemDistintivo());
    }

    @Test
    void responderCasoTerminaAPartidaNosDoisTabuleiros() throws Exception {
        Tabuleiro ana = abrir("Ana"), bruno = abrir("Bruno");
        partida(ana, bruno);
        clicar(tela(ana), "Responder Caso");
        // null closes the option dialog without choosing.
        responder("Qual das op\u00E7\u00F5es", null);
        clicar(tela(ana), "Responder Caso");
        responder("Qual das op\u00E7\u00F5es", 1);
        responder("Qual a arma", 1);
        // The answers given before the setup below leave the turn and the answer button with Ana.
        assertTrue(ana.isEhMinhaVez());
        assertTrue(botao(tela(ana), "Responder Caso").isEnabled());

        // Puts a badge in room 3 on both boards, moves both pawns there and empties Ana's badges
        // and key before she answers again.
        for (Tabuleiro t : List.of(ana, bruno)) {
            t.getSalas()[3].colocaDistintivo();
            tela(t).atualizarPeao(3);
            tela(t).atualizarPeaoAdversario(3);
        }
        ana.jogador1.setNumeroDeDistintivos(0);
        ana.jogador1.utilizarChave();

        clicar(tela(ana), "Responder Caso");
        responder("Qual das op\u00E7\u00F5es", 0);
        responder("Qual o assassino", "AKINTERN");
        // The right killer ends the match: Ana gets the win and Bruno the loss, both with the
        // final narrative, and both boards reset rooms, pawns, two badges and the key.
        assertTrue(responder("Parab\u00E9ns, voc\u00EA venceu!", OK).contains("espada de Hamlet"));
        assertTrue(responder("Voc\u00EA perdeu o jogo!", OK).contains("espada de Hamlet"));
        esperar(() -> !bruno.getSalas()[3].verificaSeSalaTemDistintivo());
        for (Tabuleiro t : List.of(ana, bruno)) {
            assertFalse(t.getSalas()[3].verificaSeSalaTemDistintivo());
            assertEquals(new Point(74, 560), this.<JLabel>campo(tela(t), "lbPeao1").getLocation());
            assertEquals(new Point(50, 560), this.<JLabel>campo(tela(t), "lbPeao2").getLocation());
            assertEquals(2, t.jogador1.getNumeroDeDistintivos());
            assertTrue(t.jogador1.isPossuiChave());
        }

        // After the reset Bruno starts a new match over the same connections and moves first.
        clicar(tela(bruno), "Iniciar  Jogo");
        esperar(() -> vez(bruno));
        clicar(tela(bruno), "Responder Caso");
        responder("Qual das op\u00E7\u00F5es", 2);
        responder("Qual o motivo", "dinheiro");
        // A wrong motive loses the match for Bruno, and Ana gets the win dialog.
        responder("n\u00E3o est\u00E1 correta, voc\u00EA perdeu", OK);
        assertTrue(responder("Voc\u00EA venceu o jogo!", OK).contains("manuscrito"));
    }

    @Test
    void desconectarAvisaOOutroJogador() throws Exception {
        Tabuleiro ana = abrir("Ana"), bruno = abrir("Bruno");
        partida(ana, bruno);

        // Closing Bruno's connection makes the server send SAIU to Ana, and Bruno's next start is
        // refused because he is no longer connected.
        clicar(tela(bruno), "Desconectar");
        responder("outro jogador saiu", OK);
        clicar(tela(bruno), "Iniciar  Jogo");
        responder("n\u00E3o est\u00E1 conectado", OK);
    }

    /** Opens a player as BelvoTra.main does, with a die that rolls the given rooms in turn. */
    private Tabuleiro abrir(String nome, Integer... salasDoDado) throws Exception {
        // Each roll removes the next room index; a roll past the list throws
        // NoSuchElementException, which ends up in erros.
        ArrayDeque<Integer> fila = new ArrayDeque<>(Arrays.asList(salasDoDado));
        Dado dado = new Dado() {
            @Override
            public Sala jogarDado(Sala[] salas) {
                return salas[fila.remove()];
            }
        };
        BelvoTra jogo = new BelvoTra();
        // The board asks for the player's name in a modal dialog while it is built, so it is built
        // on another thread while this one answers the prompt.
        CompletableFuture<Tabuleiro> tabuleiro = CompletableFuture.supplyAsync(
                () -> new Tabuleiro(jogo.iniciarSalas(), jogo.iniciarCasos(), dado));
        responder("nome do jogador", nome);
        return tabuleiro.get(10, TimeUnit.SECONDS);
    }

    /** Starts a match from primeiro's window, so primeiro moves first. */
    private void partida(Tabuleiro primeiro, Tabuleiro segundo) throws Exception {
        clicar(tela(primeiro), "Iniciar  Jogo");
        // primeiro's turn shows it received the first-player start, and segundo's player being set
        // shows the match reached it too.
        esperar(() -> primeiro.isEhMinhaVez() && segundo.jogador1 != null);
    }

    /** Waits for a dialog holding trecho, answers it and returns its message. */
    private String responder(String trecho, Object resposta) throws Exception {
        // Scans the showing dialogs every 50 ms for up to ten seconds, and the first whose option
        // pane message contains trecho is answered.
        long limite = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < limite) {
            for (Window janela : Window.getWindows()) {
                if (!(janela instanceof JDialog) || !janela.isShowing()) {
                    continue;
                }
                JDialog dialogo = (JDialog) janela;
                String mensagem = String.valueOf(componentes(dialogo, JOptionPane.class).get(0).getMessage());
                if (!mensagem.contains(trecho)) {
                    continue;
                }
                // Answers on the Swing thread: null closes the window, a String fills the input
                // field and clicks the first button, and an Integer clicks the button at that
                // index, so NAO clicks the second.
                SwingUtilities.invokeAndWait(() -> {
                    if (resposta == null) {
                        dialogo.dispatchEvent(new WindowEvent(dialogo, WindowEvent.WINDOW_CLOSING));
                    } else if (resposta instanceof String) {
                        componentes(dialogo, JTextField.class).get(0).setText((String) resposta);
                        componentes(dialogo, AbstractButton.class).get(0).doClick();
                    } else {
                        componentes(dialogo, AbstractButton.class).get((Integer) resposta).doClick();
                    }
                });
                // The message was read before answering, so it is still returned after the dialog
                // closes.
                return mensagem;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Nenhum di\u00E1logo com: " + trecho);
    }

    private void esperar(BooleanSupplier condicao) throws InterruptedException {
        // Polls every 50 ms and fails once ten seconds pass without the condition holding.
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                fail("A condi\u00E7\u00E3o n\u00E3o se cumpriu");
            }
            Thread.sleep(50);
        }
    }

    /** The move buttons are enabled only while it is this player's turn. */
    private boolean vez(Tabuleiro tabuleiro) {
        return botao(tela(tabuleiro), "Realizar Jogada").isEnabled();
    }

    private void clicar(Tela tela, String texto) {
        AbstractButton botao = botao(tela, texto);
        // Posted instead of run directly, because a click that opens a modal dialog would block
        // here until the dialog is answered.
        SwingUtilities.invokeLater(botao::doClick);
    }

    private AbstractButton botao(Tela tela, String texto) {
        // The text must match exactly, so doubled spaces as in "Iniciar  Jogo" must be given as
        // shown; get throws if no button matches.
        return componentes(tela, AbstractButton.class).stream()
                .filter(b -> b.getText().equals(texto)).findFirst().get();
    }

    private static Tela telaAberta() {
        return Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Tela && f.isShowing())
                .map(f -> (Tela) f).findFirst().orElse(null);
    }

    private Tela tela(Tabuleiro tabuleiro) {
        // Reads the board's private tela field by reflection.
        return campo(tabuleiro, "tela");
    }

    @SuppressWarnings("unchecked")
    private <T> T campo(Object objeto, String nome) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses.
            Field campo = objeto.getClass().getDeclaredField(nome);
            campo.setAccessible(true);
            return (T) campo.get(objeto);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static <T> List<T> componentes(Container raiz, Class<T> tipo) {
        List<T> achados = new ArrayList<>();
        // Depth first, so a parent comes before its children, and the button indices in responder
        // follow this order.
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c)) {
                achados.add(tipo.cast(c));
            }
            if (c instanceof Container) {
                achados.addAll(componentes((Container) c, tipo));
            }
        }
        return achados;
    }

    private static int portaLivre() throws Exception {
        // Port 0 lets the system choose a free port, which is released when the socket closes so
        // the server can bind it.
        try (ServerSocket livre = new ServerSocket(0)) {
            return livre.getLocalPort();
        }
    }
}
