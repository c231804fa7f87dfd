/*
 * Runs the match for the local player and mirrors the opponent's turns. After the constructor,
 * iniciarPartidaRede must create both players and pawns before any turn. On the local turn
 * realizarJogada rolls the die, applies the badge and key rules, shows the room's clue and ends
 * with finalizaJogada, which locks the buttons and sends the pawn's room and turn type through
 * AtorRede. receberPacoteRede applies the received turn type here, and resetaTabuleiro clears
 * badges and markers when a match ends.
 */
package belvotra;

import javax.swing.JOptionPane;

import rede.AtorRede;

public class Tabuleiro {
    
    private static Tabuleiro instance;
    
    private Sala[] salas;
    private Caso[] casos;
    private Dado dado;
    private Caso casoAtual;
    private Tela tela;
    
    private String nomeJogador = "";
    
    /**
     * jogador1 and peao1 are the local side; jogador2 and peao2 hold the opponent, whose pawn is
     * never given a room here and is only drawn on the Tela.
     */
    Jogador jogador1, jogador2;
    Peao peao1, peao2;
        
    /**
     * True only while the local player may act: set from comecoJogando at start, set by each
     * received turn except the match-ending ones, and cleared by finalizaJogada.
     */
    boolean ehMinhaVez = false;

    private AtorRede atorRede;
    
    public Tabuleiro(Sala[] salas, Caso[] casos, Dado dado) {
        this.salas = salas;
        this.casos = casos;
        this.dado = dado;
        
        casoAtual = casos[0];
        // Registered before AtorRede and Tela are created, so getInstance already returns this
        // board while they are built.
        instance = this;
        
        atorRede = new AtorRede(this);
        tela = new Tela(this);
    }
    
    public Tabuleiro() {
        
    }
    
    public void iniciarPartidaRede(boolean comecoJogando) {
    	
    	String nomeOutroJogador = atorRede.obterNomeAdversario();
    	
    	 ehMinhaVez = comecoJogando;
         
         // nomeJogador must already be set through setNomeJogador; the opponent's name comes from
         // AtorRede above.
         this.jogador1 = new Jogador(nomeJogador, 1);
         this.peao1 = new Peao(jogador1);
         // The local pawn starts in room 14 (Inicio), where the screen shows it.
         this.peao1.moverPeao(salas[14]);
         
         this.jogador2 = new Jogador(nomeOutroJogador, 2);
         this.peao2 = new Peao(jogador2);
 
         // The starting side gets enabled buttons; the other waits with all disabled until a turn
         // packet arrives.
         if (comecoJogando) {
             tela.enableAllButtons();
         } else {
             tela.disableAllButtons();
         }
    }
    
    /**
     * Badge changes go to this board's own Sala found by number, not the received object, so later
     * rolls here see them. Turn types name the sender's outcome, so PERDEU means the local player
     * wins and VENCEU that they lose.
     */
    public void receberPacoteRede(Sala sala, TipoDeRodada tipoDeRodada) {
		
		switch (tipoDeRodada) {
		case JOGADACOMUM:
			setEhMinhaVez(true);
			tela.enableAllButtons();
			tela.atualizarPeaoAdversario(sala.getNumeroSala());
			break;
		case USOUCHAVE:
			getMesmaSalaAdversario(sala).removeDistintivo();
			tela.enableDistintivo(getMesmaSalaAdversario(sala).getNumeroSala(), false);
			setEhMinhaVez(true);
			tela.enableAllButtons();
			tela.atualizarPeaoAdversario(sala.getNumeroSala());
			break;
		case USOUDISTINTIVO:
			getMesmaSalaAdversario(sala).colocaDistintivo();
			tela.enableDistintivo(getMesmaSalaAdversario(sala).getNumeroSala(), true);
			setEhMinhaVez(true);
			tela.enableAllButtons();
			tela.atualizarPeaoAdversario(sala.getNumeroSala());
			break;
		case PERDEU:
			JOptionPane.showMessageDialog(null, "Você venceu o jogo! A resposta do caso era:\n" + casoAtual.getRespostaFinal());
			resetaTabuleiro();
			break;
		case VENCEU:
			JOptionPane.showMessageDialog(null, "Você perdeu o jogo! A resposta do caso era:\n" + casoAtual.getRespostaFinal());
			resetaTabuleiro();
			break;
		default:
			break;
		}
	}
    
    /**
     * Example: rolling Parque (7) with no badge there moves the pawn and shows its clue; if a
     * badge remains and the player accepts, Parque is marked and USOUDISTINTIVO is sent, otherwise
     * JOGADACOMUM follows the same move.
     */
    public void realizarJogada() {
        Jogador jogador = this.jogador1;
        
        Sala salaDado = dado.jogarDado(salas);
        
        // Declining ends the turn at once; peao1 keeps its room, so the opponent receives the
        // previous position.
        if (!jogador.querMoverPeao(salaDado)) {
        	finalizaJogada(TipoDeRodada.JOGADACOMUM);
        	return;
        }
            
        
        // A badged room blocks the move unless the player still has the key and chooses to use it;
        // otherwise the turn ends without moving or showing a clue.
        if (salaDado.verificaSeSalaTemDistintivo()) {
            if (jogador.possuiChave) {
                if (jogador.querUtilizarChave()) {
                    jogador.utilizarChave();
                    salaDado.removeDistintivo();
                    tela.enableDistintivo(salaDado.getNumeroSala(), false);
                    jogador.alterarSalaAtual(salaDado);
                    mostrarPista(salaDado);
                    tela.atualizarPeao(salaDado.getNumeroSala());
                    // peao1 must be moved before finalizaJogada, since the packet carries
                    // peao1.getSala().
                    peao1.moverPeao(salaDado);
                    finalizaJogada(TipoDeRodada.USOUCHAVE);
                    return;
                }
            } else {
                JOptionPane.showMessageDialog(null, "Você não tem mais chave");
            }
            finalizaJogada(TipoDeRodada.JOGADACOMUM);
            return;
        } else {
            jogador.alterarSalaAtual(salaDado);
            mostrarPista(salaDado);
            // After both badges are placed the count is 0 and the question is skipped until
            // resetaTabuleiro restores 2.
            if (jogador.numeroDeDistintivos > 0) {
                if (jogador.querUtilizarDistintivo(salaDado)) {
                    tela.atualizarPeao(salaDado.getNumeroSala());
                    peao1.moverPeao(salaDado);
                    tela.enableDistintivo(salaDado.getNumeroSala(), true);
                    finalizaJogada(TipoDeRodada.USOUDISTINTIVO);
                    return;
                }
            }
        }
        tela.atualizarPeao(salaDado.getNumeroSala());
        peao1.moverPeao(salaDado);
        finalizaJogada(TipoDeRodada.JOGADACOMUM);
    }

    /**
     * Only one of the three answers is asked. Right or wrong, the match ends and the opponent
     * learns the result through VENCEU or PERDEU. Closing the chooser returns -1, which matches no
     * case, and cancelling the answer gives null; either way the turn simply continues.
     */
    public void responderCaso() {
        String[] options = new String[] {"o Assassino", "a Arma do Crime", "o Motivo do Crime"};
        int opcao = JOptionPane.showOptionDialog(null, "Qual das op\u00E7\u00F5es sobre o caso você quer responder?", 
                "Escolha um:",
                 JOptionPane.DEFAULT_OPTION, 
                 JOptionPane.INFORMATION_MESSAGE,
                 null,
                 options, 
                 options[0] );
        
        switch (opcao) {
            case 0:
                String resposta0 = JOptionPane.showInputDialog(null, "Qual o assassino? (É apenas uma palavra, escreva como estava no caso)");                
                if (resposta0 == null) {
                    break;
                }
                // opcao indexes respostas, so the order of options must match the answer array.
                if (resposta0.equalsIgnoreCase(casoAtual.respostas[opcao])) {
                    JOptionPane.showMessageDialog(null, "Parab\u00E9ns, você venceu! A resposta do caso era:\n" + casoAtual.getRespostaFinal());
                    // finalizaJogada runs before resetaTabuleiro, so ehMinhaVez is already false
                    // when the reset passes it to every badge marker.
                    finalizaJogada(TipoDeRodada.VENCEU);
                } else {
                    JOptionPane.showMessageDialog(null, "A resposta não está correta, você perdeu. A resposta do caso era:\n" + casoAtual.getRespostaFinal());
                    finalizaJogada(TipoDeRodada.PERDEU);
                }
                resetaTabuleiro();                
                break;
            case 1:
                String resposta1 = JOptionPane.showInputDialog(null, "Qual a arma do crime? (É apenas uma palavra, escreva como estava no caso)");                
                if (resposta1 == null) {
                    break;
                }
                if (resposta1.equalsIgnoreCase(casoAtual.respostas[opcao])) {
                    JOptionPane.showMessageDialog(null, "Parab\u00E9ns, você venceu! A resposta do caso era:\n" + casoAtual.getRespostaFinal());
                    finalizaJogada(TipoDeRodada.VENCEU);
                } else {
                    JOptionPane.showMessageDialog(null, "A resposta não está correta, você perdeu. A resposta do caso era:\n" + casoAtual.getRespostaFinal());
                    finalizaJogada(TipoDeRodada.PERDEU);
                }
                resetaTabuleiro();                
                break;
            case 2:
                String resposta2 = JOptionPane.showInputDialog(null, "Qual o motivo do crime? (É apenas uma palavra, escreva como estava no caso)"); 
                if (resposta2 == null) {
                    break;
                }
                if (resposta2.equalsIgnoreCase(casoAtual.respostas[opcao])) {
                    JOptionPane.showMessageDialog(null, "Parab\u00E9ns, você venceu! A resposta do caso era:\n" + casoAtual.getRespostaFinal());
                    finalizaJogada(TipoDeRodada.VENCEU);
                } else {
                    JOptionPane.showMessageDialog(null, "A resposta não está correta, você perdeu. A resposta do caso era:\n" + casoAtual.getRespostaFinal());
                    finalizaJogada(TipoDeRodada.PERDEU);
                }     
                resetaTabuleiro();
                break;
        }
        
    }
    
    /**
     * Buttons are locked and the turn flag cleared before the packet goes out, so the local player
     * cannot act while the opponent plays.
     */
    public void finalizaJogada(TipoDeRodada tipoDeRodada) {
        tela.disableAllButtons();
        setEhMinhaVez(false);
        this.atorRede.enviarJogada(this.peao1.getSala(), tipoDeRodada);
    }

    public void iniciarPartida() {
    	this.atorRede.iniciarPartidaRede();
    }
    
    private void mostrarPista(Sala salaDado) {
        String pista = this.casoAtual.getPistaDaSala(salaDado);
        JOptionPane.showMessageDialog(null, "A pista dessa sala é: " + pista);
    }
    
    /**
     * Linear scan by room number: for a received room numbered 7 it returns the local salas[7];
     * with no match it returns a new blank Sala numbered 0 with a null name.
     */
    public Sala getMesmaSalaAdversario(Sala salaJogador2) {
    	Sala retorno = new Sala();
    	for (Sala sala : this.salas) {
    		if (sala.getNumeroSala() == salaJogador2.getNumeroSala()) {
    			retorno = sala;
    		}
    	}
    	return retorno;
    }
    
    /**
     * Puts both pawn markers back on Inicio (14), clears every room's badge flag and gives the
     * local player two badges and the key again; the bound 15 matches the room count from
     * iniciarSalas.
     */
    public void resetaTabuleiro() {
        tela.atualizarPeao(14);
        tela.atualizarPeaoAdversario(14);
        
        for (int i = 0; i < 15; i++) {
        	tela.enableDistintivo(i, this.ehMinhaVez);
        }
        for (Sala sala : salas) {
        	sala.removeDistintivo();
        }
        this.jogador1.setNumeroDeDistintivos(2);
        this.jogador1.setPossuiChave(true);
    }
    
    public boolean isEhMinhaVez() {
		return ehMinhaVez;
	}

	public void setEhMinhaVez(boolean ehMinhaVez) {
		this.ehMinhaVez = ehMinhaVez;
	}

	public AtorRede getAtorRede() {
		return atorRede;
	}
	
	public String getNomeJogador() {
		return nomeJogador;
	}

	public void setNomeJogador(String nomeJogador) {
		this.nomeJogador = nomeJogador;
	}
	
	public Caso getCasoAtual() {
		return this.casoAtual;
	}
	public Sala[] getSalas() {
		return salas;
	}

	public void setSalas(Sala[] salas) {
		this.salas = salas;
	}

	public Caso[] getCasos() {
		return casos;
	}

	public void setCasos(Caso[] casos) {
		this.casos = casos;
	}
	
	/**
	 * Returns the board registered by the constructor; if none was built, it creates an empty one
	 * whose fields are all null.
	 */
	public static Tabuleiro getInstance() {
        if (instance == null) {
            instance = new Tabuleiro();
        }
        return instance;
    }

}
